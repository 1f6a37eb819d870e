package com.mall.liveshop.ui.login;

public enum AuthCodeType {
    Register, //注册
    ForgetPassword,//忘记密码
    GetCash,//提现
}
