/*
 * A FileProvider subclass with no added behaviour, giving the app its own provider class.
 */
package com.mall.liveshop.app;

import android.support.v4.content.FileProvider;

public class InstallApiFileProvider extends FileProvider {
}
