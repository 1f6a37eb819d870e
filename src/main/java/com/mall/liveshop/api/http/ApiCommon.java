/*
 * Groups unrelated user-level calls: parcel tracking, app version check, daily sign-in and cash
 * withdrawal. Each call collects parameters in a HashMap, attaches them with
 * HttpClient.createRequestUrl and fires an asynchronous request. The sign-in and withdrawal calls
 * read the logged-in user from app.me, so they depend on a login having set it first. Only
 * getSignInfo checks that app.me is present.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ApiCommon {

    static public void getExpInfo(String company, String nu, String receiverPhone, String senderPhone, HttpCallback callback) {
        String path = "common/post";
        Map<String, String> q = new HashMap<>();
        q.put("com", company);
        q.put("nu", nu);
        q.put("receiverPhone", receiverPhone);
        q.put("senderPhone", senderPhone);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    static public void getAppVerInfo(String curVer, HttpCallback callback) {
        String path = "version/update";
        Map<String, String> q = new HashMap<>();
        q.put("vn", curVer);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    static public void getSignInfo(HttpCallback callback) {
        // With no logged-in user the method returns without sending anything and without ever
        // invoking the callback, so callers get no reply in that case.
        if(app.me == null) {
            return;
        }
        String path = "dg/sign/detail";
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + app.me.userId);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    /**
     * The userid argument is not read; the request carries app.me.userId, so app.me must be
     * non-null before calling. isNeed is sent as a number string, for example 1 becomes "1".
     */
    static public void isNeedQianDao(int userid, int isNeed, CommonCallback callback) {
        String path = "dg/sign/isNeedRemind";
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + app.me.userId);
        q.put("isNeedRemind", "" + isNeed);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, q), callback, null);
    }

    /**
     * As in isNeedQianDao, the user comes from app.me rather than userid. The double is
     * concatenated directly, so 5 points are sent as "5.0".
     */
    static public void doSign(int userid, double integral, CommonCallback callback) {
        String path = "dg/sign/sign";
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + app.me.userId);
        q.put("addedIntegral", "" + integral);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, q), callback, null);
    }

    /**
     * All withdrawal details travel in the URL query, and the POST body is an empty string. The
     * amount is an int, so 100 is sent as "100".
     */
    static public void getMoney(int type, String payeeAccount, String payeeRealName, int amount, CommonCallback callback) {
        String path = "common/ali/pay/encah";
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + app.me.userId);
        q.put("type", "" + type);
        q.put("payeeAccount", payeeAccount);
        q.put("payeeRealName", payeeRealName);
        q.put("amount", "" + amount);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, q), "", callback);
    }

}
