/*
 * Wraps the shopping-cart endpoints: add an item, read the cart, update quantities, delete items
 * and turn the cart into an order. Adds and updates send a QueryString body. Reads and checkout
 * put their parameters in the URL. isIntegralShop separates the regular cart from the points-shop
 * cart in every call that takes it.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.http.QueryString;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ApiShoppingCart {
    /**
     * The line total is computed here as unitPrice times number, so 3 units at 2.5 send a
     * totalMoney of 7.5. app.me must be set for the userId.
     */
    static public void addShoppingCart(LiveShopProductInfoBean info, int isIntegralShop, HttpCallback callback) {
        String path = "shoppingCart/add";
        String url = ApiConst.getUrlNew(path);
        QueryString q = new QueryString();
        q.add("goodsId", "" + info.id);
        q.add("goodsName", info.name);
        q.add("number", "" + info.number);
        q.add("price", "" + info.unitPrice);
        q.add("totalMoney", "" + (info.unitPrice * info.number));
        q.add("userId", app.me.userId);
        q.add("isIntegralShop", isIntegralShop);
        // The points value is added only for the points shop (flag 1); regular carts never send
        // it.
        if(isIntegralShop == 1) {
            q.add("integral", "" + info.integral);
        }
        HttpClient.doPost(url, q, callback);
    }

    static public void getShoppingCart(int userid, int isIntegralShop, HttpCallback callback) {
        String path = "shoppingCart/detail";
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userid);
        map.put("isIntegralShop", "" + isIntegralShop);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Follows the same rule as ApiOrder.addOrderItem: orderItemId is sent only when positive. The
     * POST body is empty.
     */
    static public void submitOrderFromShoppingCart(int userid, int isIntegralShop, int orderItemId, CommonCallback callback) {
        String path = "shoppingCart/settleAccounts";
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + userid);
        map.put("isIntegralShop", "" + isIntegralShop);
        if(orderItemId > 0) {
            map.put("orderItemId", "" + orderItemId);
        }
        String url = ApiConst.getUrlNew(path);
        HttpClient.doPost(HttpClient.createRequestUrl(url, map), "", callback);
    }

    /**
     * The userid argument is not read; the ids string is the whole DELETE body.
     */
    static public void deleteShoppingCartItems(int userid, String ids, CommonCallback callback) {
        String path = "shoppingCart/delete";
        String url = ApiConst.getUrlNew(path);
        HttpClient.doDelete(url, ids, callback);
    }

    static public void updateShoppingCartItems(int userid, List<ShoppingCartFragment.UpdateItemInfo> list, CommonCallback callback) {
        String path = "shoppingCart/updateGoods";
        String url = ApiConst.getUrlNew(path);
        QueryString q = new QueryString();
        try {
            // The list is serialised to a JSON string and parsed back into a JSONArray, so
            // "scList" is added as an array value rather than a quoted string.
            JSONArray jarray = new JSONArray(JsonUtils.toString(list));
            q.add("scList", jarray);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.doPut(url, q, callback, null);
    }
}
