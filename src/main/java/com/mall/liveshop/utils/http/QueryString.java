package com.mall.liveshop.utils.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Request body fields, sent as one JSON object.
 */
public class QueryString {
    private final JsonObject body = new JsonObject();

    public void add(String key, Object value) {
        if (value instanceof Number) {
            body.addProperty(key, (Number) value);
        } else if (value == null || value instanceof String) {
            body.addProperty(key, (String) value);
        } else {
            // org.json values (JSONArray) carry their JSON text in toString()
            body.add(key, JsonParser.parseString(value.toString()));
        }
    }

    @Override
    public String toString() {
        return body.toString();
    }
}
