/*
 * Creates orders and moves them through their states. addOrderItem posts a JSON-serialised
 * OrderItemInfoBean, and getOrders lists a user's orders. Every other method sends a PUT to the
 * one "order/modify" endpoint and differs only by the numeric "type" value and its extra fields.
 * JiFenPay also needs app.me to be set because it reads the current user from it.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.ui.live.bean.OrderItemInfoBean;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.http.QueryString;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiOrder {

    /**
     * orderItemId is optional: 0 or below leaves it out, so 0 means "none" and 7 sends
     * orderItemId=7. The bean itself goes as the JSON body.
     */
    static public void addOrderItem(OrderItemInfoBean item, int isIntegralShop, int orderItemId, CommonCallback callback) {
        String path = "order/add";
        Map<String, String> map = new HashMap<>();
        map.put("isIntegralShop", "" + isIntegralShop);
        if(orderItemId > 0)
            map.put("orderItemId", "" + orderItemId);
        String url = ApiConst.getUrlNew(path);
        url = HttpClient.createRequestUrl(url, map);
        HttpClient.doPost(url, JsonUtils.toString(item), callback);
    }

    /**
     * A status of -1 or below means "all orders" and omits the filter. 0 is still sent, so status
     * 0 filters rather than lists everything.
     */
    static public void getOrders(int status, int userid, HttpCallback callback) {
        String path = "order/list";
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userid);
        if(status > -1)
            map.put("status", "" + status);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Sends type "10" like onPay but fixes isIntegralShop to 1 and adds the user and the points to
     * spend. The user comes from app.me, so a user must be logged in.
     */
    static public void JiFenPay(int orderid, String password, double integral, CommonCallback callback) {
        String path = "order/modify";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderid);
        map.put("type", "10");
        map.put("isIntegralShop", "1");
        map.put("userId", "" + app.me.userId);
        map.put("integral", "" + integral);
        // The payment password travels in the request body, not in the URL.
        QueryString body = new QueryString();
        body.add("integralPayPasswordInpt", password);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, map), body, callback, null);
    }

    /**
     * Uses the same type code as JiFenPay, without any user, points or password.
     */
    static public void onPay(int orderid, int isIntegralShop, CommonCallback callback) {
        String path = "order/modify";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderid);
        map.put("type", "10");
        map.put("isIntegralShop", "" + isIntegralShop);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Identical to cancelOrder and nextBuy except for the type value "2".
     */
    static public void confirmRecvProduct(int orderid, int isIntegralShop, CommonCallback callback) {
        String path = "order/modify";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderid);
        map.put("isIntegralShop", "" + isIntegralShop);
        map.put("type", "2");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Type "3"; otherwise the same request as confirmRecvProduct.
     */
    static public void cancelOrder(int orderid, int isIntegralShop, CommonCallback callback) {
        String path = "order/modify";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderid);
        map.put("isIntegralShop", "" + isIntegralShop);
        map.put("type", "3");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Type "21"; otherwise the same request as confirmRecvProduct.
     */
    static public void nextBuy(int orderid, int isIntegralShop, CommonCallback callback) {
        String path = "order/modify";
        Map<String, String> map = new HashMap<>();
        map.put("orderId", "" + orderid);
        map.put("isIntegralShop", "" + isIntegralShop);
        map.put("type", "21");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPut(HttpClient.createRequestUrl(url, map), callback, null);
    }
}
