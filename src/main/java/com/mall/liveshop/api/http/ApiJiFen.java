/*
 * Queries the points-shop goods list. Every call goes to "goods/list" with isIntegralShop fixed to
 * "1". Each call then adds one different filter: integral level, category or name. Results arrive
 * through the caller's HttpCallback.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.app.app;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ApiJiFen {

    static public void getItemsByJiFen(int level, HttpCallback callback) {
        String path = "goods/list";
        Map<String, String> map = new HashMap<>();

        // Only level 0 attaches the current user, so app.me must be non-null for that level alone.
        // Other levels send no userId.
        if(level == 0) {
            map.put("userId", "" + app.me.userId);
        }

        map.put("integralLevel", "" + level);
        map.put("isIntegralShop", "1");
        map.put("type", "3");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    static public void getItemsByCategoryId(int categoryid, HttpCallback callback) {
        String path = "goods/list";
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", "" + categoryid);
        map.put("isIntegralShop", "1");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * The categoryid parameter is not read; only the name filter is sent.
     */
    static public void getItemsByName(int categoryid, String name, HttpCallback callback) {
        String path = "goods/list";
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("isIntegralShop", "1");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }
}
