/*
 * Plain holder for a reply's status code, message and JSON data.
 */
package com.mall.liveshop.utils.http;

import com.google.gson.JsonObject;

public class HttpResponse {
    public int code;
    public String msg;
    public JsonObject data;
}
