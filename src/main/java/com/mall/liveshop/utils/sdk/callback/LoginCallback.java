/*
 * Callback contract for login flows: tip text, error text, or success type.
 */
package com.mall.liveshop.utils.sdk.callback;

public interface LoginCallback {

    void showTip(String msg);

    void onLoginError(String msg);

    void onLoginSuccess(int type);
}
