/*
 * Shared Gson helpers that parse JSON into one class or a list of it, giving null instead of an
 * exception when parsing fails, and write any object back as JSON.
 */
package com.mall.liveshop.utils.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T convert(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> convert_array(String json, Class<T> cls) {
        try {
            // TypeToken builds the List<cls> type at run time.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static String toString(Object obj) {
        return gson.toJson(obj);
    }
}
