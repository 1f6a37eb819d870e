/*
 * Covers live-room management and the goods shown in a room. Room calls build paths under
 * "zhiBo/room". The paths take the room id and, for tags, a "/tags" suffix. Room calls report
 * through CommonCallback. The goods lookups use "goods" endpoints and HttpCallback. A room's goods
 * are chosen with getLiveItems and saved with publishSelectedLiveItems, then read back with
 * getSelectedLiveItems.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class ApiLive {


    /**
     * An empty map is still passed through createRequestUrl, so the URL is built the same way as
     * in the calls that do carry parameters.
     */
    static public void getRoomList(CommonCallback callback) {
        Map<String, String> q = new HashMap<>();
        String url = HttpClient.createRequestUrl(ApiConst.getUrlNew("zhiBo/room/list"), q);
        HttpClient.doGet(url, callback);
    }

    /**
     * The room description is sent as a caller-built JSON string in the POST body.
     */
    static public void startLiving(String json, CommonCallback callback) {
        Map<String, String> q = new HashMap<>();
        String url = HttpClient.createRequestUrl(ApiConst.getUrlNew("zhiBo/room"), q);
        HttpClient.doPost(url, json, callback);
    }

    static public void getStartInfo(int id, CommonCallback callback) {
        // The id is appended after getUrlNew resolves "zhiBo/room/", whereas getLiveTags puts the
        // id into the path before resolving it.
        HttpClient.doGet(ApiConst.getUrlNew("zhiBo/room/") + id, callback);
    }

    static public void closeLiveRoom(int id, CommonCallback callback) {
        HttpClient.doDelete(ApiConst.getUrlNew("zhiBo/room/") + id, "", callback);
    }

    /**
     * The room id goes in the path and the operation code in the "operateType" query parameter; no
     * body is sent.
     */
    static public void optRoom(int id, int type, CommonCallback callback) {
        Map<String, String> q = new HashMap<>();
        q.put("operateType", "" + type);
        HttpClient.doPut(HttpClient.createRequestUrl(ApiConst.getUrlNew("zhiBo/room/") + id, q), callback, null);
    }

    static public void getLiveTags(int id, CommonCallback callback) {
        Map<String, String> q = new HashMap<>();
        String path = "zhiBo/room/" + id + "/tags";
        String url = HttpClient.createRequestUrl(ApiConst.getUrlNew(path), q);
        HttpClient.doGet(url, callback);
    }

    /**
     * Tags are sent in the query with an empty POST body, so the caller must pre-format them into
     * one string.
     */
    static public void setLiveTags(int id, String tags, CommonCallback callback) {
        String path = "zhiBo/room/" + id + "/tags";
        Map<String, String> q = new HashMap<>();
        q.put("tags", tags);
        HttpClient.doPost(HttpClient.createRequestUrl(ApiConst.getUrlNew(path), q), "", callback);
    }

    /**
     * Deletes all tags of the room in one call; the DELETE body is empty.
     */
    static public void deleteLiveTags(int id,  CommonCallback callback) {
        String path = "zhiBo/room/" + id + "/tags";
        HttpClient.doDelete(ApiConst.getUrlNew(path), "", callback);
    }

    /**
     * isIntegralShop is fixed to "0" here, so this call returns only regular goods, never
     * points-shop ones.
     */
    static public void getLiveItems(int userid, String name, HttpCallback callback) {
        String path = "goods/list";
        String url = ApiConst.getUrlNew(path);
        Map<String, String> q = new HashMap<>();
        q.put("userId", String.valueOf(userid));
        q.put("name", name);
        q.put("isIntegralShop", "0");
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    static public void getLiveItem(int goodsid, HttpCallback callback) {
        String path = "goods";
        String url = ApiConst.getUrlNew(path);
        Map<String, String> q = new HashMap<>();
        q.put("goodsId", String.valueOf(goodsid));
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }

    /**
     * The path segment is filled with userid, and the chosen goods go as a single "goodsIds"
     * string the caller joins beforehand.
     */
    static public void publishSelectedLiveItems(int userid, String goodslist, CommonCallback callback) {
        String path = "zhiBo/room/" + userid + "/goodIds";
        String url = ApiConst.getUrlNew(path);
        Map<String, String> q = new HashMap<>();
        q.put("goodsIds", goodslist);
        HttpClient.doPut(HttpClient.createRequestUrl(url, q), callback, null);
    }

    static public void getSelectedLiveItems(int userid, HttpCallback callback) {
        String path = "goods/list/selected";
        String url = ApiConst.getUrlNew(path);
        Map<String, String> q = new HashMap<>();
        q.put("userId", "" + userid);
        HttpClient.doGet(HttpClient.createRequestUrl(url, q), callback, null);
    }
}
