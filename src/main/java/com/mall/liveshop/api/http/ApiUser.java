/*
 * Static wrappers for account requests: each builds its parameters, resolves a path through
 * ApiConst.getUrlNew and hands both to HttpClient, so results arrive only through the callbacks.
 * Login and register send form bodies built with QueryString by POST. SMS codes and the WeChat
 * token use GET with a parameter map. Password changes use PUT. refreshBalance reads the logged-in
 * user from app.me, so it does nothing until that field is set.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.http.QueryString;

import java.util.HashMap;
import java.util.Map;

public class ApiUser {

	//登录
	public static void login(String username, String password, String loginType, HttpCallback callback, HttpCallback errorCallback) {
		String path = "login";
		QueryString q = new QueryString();
		q.add("mobile", username);
		q.add("password", password);
		HttpClient.doPost(ApiConst.getUrlNew(path), q, callback, errorCallback);
	}

	public static void loginByOpenId(String openid, String password, String loginType, HttpCallback callback, HttpCallback errorCallback) {
		String path = "login";
		QueryString q = new QueryString();
		q.add("openid", openid);
		q.add("password", password);
		HttpClient.doPost(ApiConst.getUrlNew(path), q, callback, errorCallback);
	}

	//用户注册
	public static void register(String username, String password, HttpCallback callback, HttpCallback errorCallback) {
		String path = "register";
		QueryString q = new QueryString();
		q.add("mobile", username);
		q.add("password", password);
		HttpClient.doPost(ApiConst.getUrlNew(path), q, callback, errorCallback);
	}

    //openid(微信登录)用户注册
    public static void registerByOpenid(String openid, String password, HttpCallback callback, HttpCallback errorCallback) {
        String path = "register";
        QueryString q = new QueryString();
        q.add("openId", openid);
        q.add("password", password);
        HttpClient.doPost(ApiConst.getUrlNew(path), q, callback, errorCallback);
    }

	//发送验证码
	public static void sendAuthCode(String mobile, int fromType, HttpCallback callback) {
		String path = "common/smscode";
		Map<String, String> q = new HashMap<>();
		q.put("mobile", mobile);
		HttpClient.doGet(ApiConst.getUrlNew(path), q, callback);
	}

    //验证短信验证码
    public static void verifyAuthCode(String mobile, String code, HttpCallback callback) {
        String path = "common/verify";
        Map<String, String> q = new HashMap<>();
        q.put("mobile", mobile);
        q.put("captcha", code);
        HttpClient.doGet(ApiConst.getUrlNew(path), q, callback);
    }

	//重置密码
	public static void resetPassword(String mobile, String password, CommonCallback callback) {
		String path = "updatePassWord";
		QueryString q = new QueryString();
		q.add("mobile", mobile);
		q.add("password", password);
		HttpClient.doPut(ApiConst.getUrlNew(path), q, callback, null);
	}

	/*
	 * 获取 微信Access_Token
	 * APP在收到code后，通过请求服务端接口，拿到Access_Token
	 */
	public static void getWeiXinToken(String code, HttpCallback callback) {
		String path = "common/weiXin/getAccessToken";//微信accessToken
		Map<String, String> q = new HashMap<>();
		q.put("code", code);
		HttpClient.doGet(ApiConst.getUrlNew(path), q, callback);

	}

    //刷新用户余额
    public static void refreshBalance(HttpCallback callback) {
        // With no logged-in user the method returns silently and the callback is never called, so
        // callers must not wait on it.
        if (app.me == null) {
            return;
        }
        String path = "flush";
        Map<String, String> q = new HashMap<>();
        // The id is turned into text by string concatenation, so a userId of 42 becomes "42" in
        // the query.
        q.put("userId", "" + app.me.userId);
        String url = ApiConst.getUrlNew(path);
        // createRequestUrl folds the map into the URL itself, so this doGet overload needs no
        // separate parameter map.
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    // 修改积分密码
    public static void updateIntegralPassword(int userid, String password, CommonCallback callback) {
        String path = "updateIntegralPassword";
        // The user id travels in the URL query, while the new password goes in the PUT body below.
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + userid);
        QueryString body = new QueryString();
        body.add("integralPassword", password);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, q), body, callback, null);
    }
}
