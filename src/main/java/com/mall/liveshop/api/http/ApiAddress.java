/*
 * Wraps the address endpoints of the shop API as static calls. Each method resolves a relative
 * path through ApiConst.getUrlNew and hands the request to HttpClient. The callback receives the
 * reply asynchronously. The two write calls send the EditAddressFragment.AddressItemInfo fields as
 * a QueryString body. The two reads put their single id into the query string.
 */
package com.mall.liveshop.api.http;

import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.constant.ApiConst;
import com.mall.liveshop.ui.user.address.EditAddressFragment;
import com.mall.liveshop.utils.http.HttpCallback;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.http.QueryString;

public class ApiAddress {

    /**
     * Sends the same fields as addAddress plus the record id, which selects the address to change,
     * and uses PUT with a CommonCallback.
     */
    static public void updateAddress(EditAddressFragment.AddressItemInfo info, CommonCallback callback) {
        String path = "address/modify";
        String url = ApiConst.getUrlNew(path);
        QueryString q = new QueryString();
        q.add("consignee", info.consignee);
        q.add("detailInfo", info.detailInfo);
        q.add("district", info.district);
        q.add("id", info.id);
        q.add("telNumber", info.telNumber);
        q.add("userId", info.userId);
        HttpClient.doPut(url, q, callback, null);
    }

    /**
     * Sends no id, unlike updateAddress, and posts with an HttpCallback.
     */
    static public void addAddress(EditAddressFragment.AddressItemInfo info, HttpCallback callback) {
        String path = "address/add";
        String url = ApiConst.getUrlNew(path);
        QueryString q = new QueryString();
        q.add("consignee", info.consignee);
        q.add("detailInfo", info.detailInfo);
        q.add("district", info.district);
        q.add("telNumber", info.telNumber);
        q.add("userId", info.userId);
        HttpClient.doPost(url, q, callback);
    }

    static public void getAddressList(int userid, HttpCallback callback) {
        // The query is built by string concatenation here, not through a map, so userid 42 gives
        // "address/list?userId=42".
        String path = "address/list?userId=" + userid;
        HttpClient.doGet(ApiConst.getUrlNew(path), callback, null);
    }

    static public void getAddressItemInfo(int id, HttpCallback callback) {
        String path = "address/detail?addressId=" + id;
        HttpClient.doGet(ApiConst.getUrlNew(path), callback, null);
    }
}
