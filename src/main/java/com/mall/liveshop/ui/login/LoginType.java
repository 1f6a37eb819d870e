/*
 * Login channels; the login screen passes mobile for the form and weixin for WeChat.
 */
package com.mall.liveshop.ui.login;

public enum LoginType {
    weixin,
    qq,
    mobile,
    none,
}
