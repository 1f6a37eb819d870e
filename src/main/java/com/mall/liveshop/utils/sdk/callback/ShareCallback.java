/*
 * Base for share listeners: subclasses must implement onShareSuccess, while onShareError may be
 * overridden.
 */
package com.mall.liveshop.utils.sdk.callback;

import android.text.TextUtils;

public abstract class ShareCallback {

    public abstract void onShareSuccess();

    public void onShareError(String msg){
        if (TextUtils.isEmpty(msg)){

        }
    };
}
