package com.mall.liveshop.ui.login.bean;

import com.mall.liveshop.bean.UserInfoBean;

/**
 * Plain data holder. The integral and money fields are strings, so callers must parse them before
 * doing arithmetic.
 */
public class LoginInfoBean {
    public UserInfoBean user;//用户信息;
    public String token;	//用户token;
    public int expire;	//有效期(秒);
    public String pushUrl;	//推流地址;
    public int isZhubu;	//是否为播商(1-是 0-否);
    public String shareUrl;	//分享链接;
    public String customServicePhone;	//客服电话 
    public String integralsOneToSix; //分享得到积分 
    public String IntegralsSeven;	//第七天积分
    public String integralMoneyToShare; //分享得到钱
    public String integralMoneyBeShared;//被分享得到钱

}
