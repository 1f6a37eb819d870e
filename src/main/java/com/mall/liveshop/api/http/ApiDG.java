/*
 * Builds the shop directory queries: banners, shop categories, shop lists filtered in several
 * ways, and shop details. Each method resolves a path with ApiConst.getUrlNew and issues a GET
 * whose result goes to the caller's HttpCallback. The three getItemsBy methods target the same
 * "dg/shop/list" endpoint. They differ only in the one filter key they add next to the district
 * and the coordinates.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ApiDG {

    /**
     * isIntegralShop is an int flag inlined into the path. This overload reads
     * "dg/carouselPicture/list", while the no-argument getBanners reads a different endpoint.
     */
    static public void getBanners(int isIntegralShop, HttpCallback callback) {
        String path = "dg/carouselPicture/list?isIntegralShop=" + isIntegralShop;
        HttpClient.doGet(ApiConst.getUrlNew(path), callback, null);
    }

    static public void getShopCategorys(int isIntegralShop, HttpCallback callback) {
        String path = "dg/shopCategory/list?isIntegralShop=" + isIntegralShop;
        HttpClient.doGet(ApiConst.getUrlNew(path), callback, null);
    }

    /**
     * Unlike the other methods, the map goes to a doGet overload that takes it separately, not
     * through createRequestUrl. The filter key is the lowercase "categoryid".
     */
    static public void getShopSubCategorys(int isIntegralShop, int categoryid, HttpCallback callback) {
        String path = "dg/shopCategory/list";
        Map<String, String> map = new HashMap<>();
        map.put("isIntegralShop", "" + isIntegralShop);
        map.put("categoryid", "" + categoryid);
        HttpClient.doGet(ApiConst.getUrlNew(path), map, callback);
    }

    /**
     * Coordinates are doubles turned into text by concatenation, so a latitude of 31.2 is sent as
     * "31.2".
     */
    static public void getItemsByShopName(String name, String district, double latFrom, double lngFrom, HttpCallback callback) {
        String path = "dg/shop/list";
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("district", district);
        map.put("latFrom", "" + latFrom);
        map.put("lngFrom", "" + lngFrom);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Same request as getItemsByShopName, except the filter key is "shopCategoryId" instead of
     * "name".
     */
    static public void getItemsByCategoryId(int categoryid,String district, double latFrom, double lngFrom, HttpCallback callback) {
        String path = "dg/shop/list";
        Map<String, String> map = new HashMap<>();
        map.put("shopCategoryId", "" + categoryid);
        map.put("district", district);
        map.put("latFrom", "" + latFrom);
        map.put("lngFrom", "" + lngFrom);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Same request again, filtered by "type" instead.
     */
    static public void getItemsByType(int type, String district, double latFrom, double lngFrom, HttpCallback callback) {
        String path = "dg/shop/list";
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("district", district);
        map.put("latFrom", "" + latFrom);
        map.put("lngFrom", "" + lngFrom);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    static public void getShopDetailById(int shopid, HttpCallback callback) {
        String path = "dg/shop/detail";
        Map<String, String> map = new HashMap<>();
        map.put("id", "" + shopid);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }

    /**
     * Takes no flag and reads "dg/banner/list", a different endpoint from the overload above.
     */
    static public void getBanners(HttpCallback callback) {
        String path = "dg/banner/list";
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(url, callback, null);
    }

    /**
     * Hits the same shop list as getItemsByType, but sends no coordinates, only type and district.
     */
    static public void getGoodShops(int type, String district, HttpCallback callback) {
        String path = "dg/shop/list";
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("district", district);
        String url = ApiConst.getUrlNew(path);
        HttpClient.doGet(HttpClient.createRequestUrl(url, map), callback, null);
    }
}
