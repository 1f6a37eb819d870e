/*
 * Holds user data in public fields with no logic. Flag fields use 1 for yes and 0 for no, while
 * balance, integral and coordinates are doubles and the other share amounts are strings.
 */
package com.mall.liveshop.bean;

// 登录用户信息 (登录返回的 data.user)
public class UserInfoBean {
    public int userId;
    public String userSig;          //腾讯IM签名
    public String nickname;
    public String avatar;
    public double balance;          //余额
    public double integral;         //积分
    public String integralPayPassword; //积分支付密码
    public int isNeedRemind;        //签到提醒(1-是 0-否)
    public int isZhubu;             //是否为播商(1-是 0-否)
    public String integralsOneToSix;
    public String IntegralsSeven;
    public String integralMoneyToShare;
    public String integralMoneyBeShared;
    public String shareUrl;
    public String customServicePhone;
    public double lat;
    public double lng;
}
