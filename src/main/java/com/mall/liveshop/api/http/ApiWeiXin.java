/*
 * Payment request helpers. Each one puts its values into a map, appends them to the URL resolved
 * by ApiConst.getUrlNew using HttpClient.createRequestUrl, and POSTs an empty body, so every
 * parameter travels in the query string. The nested beans only hold payment fields.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.log.log;

import java.util.HashMap;
import java.util.Map;

public class ApiWeiXin {

    /**
     * This is a non-static inner class, so Java requires an enclosing ApiWeiXin instance to create
     * one directly.
     */
    public class WeiXinPayInfoBean {
        public String appId;
        public String timeStamp;
        public String nonceStr;
        public String packageValue;
        public String sign;
        public String partnerId;
        public String prepayId;
        public String orderid;
    }

    public class AliPayInfoBean {
        public String orderid;
    }

    //微信支付
    public static void pay(String sn, int money, CommonCallback callback) {
        String path = "common/weiXin/pay/createWXOrder";
        Map<String, String> q = new HashMap<>();
        q.put("sn", sn);
        // money is an int, so 100 is sent as "100" with no decimal part.
        q.put("totalFee", money + "");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, q), "", callback);
    }

    //支付宝支付
    public static void aliPay(String sn, double money, CommonCallback callback) {
        String path = "common/ali/pay/createOrder";
        Map<String, String> q = new HashMap<>();
        q.put("outTradeNo", sn);
        // A double concatenated to a string keeps Java's decimal form, so 12.5 is sent as "12.5"
        // and 10 as "10.0".
        q.put("totalAmount", money + "");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, q), "", callback);
    }

    //使用余额支付
    public static void balancePay(int userid, double money, CommonCallback callback) {
        // The amount is logged before the request is built, so the log holds it even if sending
        // fails.
        log.write("balancePay:" + money);
        String path = "common/pay/balance";
        Map<String, String> q = new HashMap<>();
        q.put("userId", userid + "");
        q.put("ammount", money + "");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, q), "", callback);
    }

    //支付完成回调
    public static void payCallback(int shopid, int userid, double amount, CommonCallback callback) {
        log.write("payCallback:" + amount);
        String path = "common/pay/return";
        Map<String, String> q = new HashMap<>();
        q.put("shopId", shopid + "");
        q.put("userId", userid + "");
        q.put("ammount", amount + "");
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, q), "", callback);
    }
}
