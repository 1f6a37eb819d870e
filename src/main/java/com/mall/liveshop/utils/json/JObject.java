/*
 * Wraps a Gson JsonObject with getters that fall back instead of failing: unparsable text gives an
 * empty object, getInt gives 0 for a missing or non-numeric value, and getString gives "" for a
 * missing or null one.
 */
package com.mall.liveshop.utils.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JObject {
    private JsonObject jo;

    public JObject() {
        jo = new JsonObject();
    }

    public JObject(String json) {
        jo = JsonUtils.convert(json, JsonObject.class);
        if (jo == null) {
            jo = new JsonObject();
        }
    }

    public void put(String key, int value) {
        jo.addProperty(key, value);
    }

    public void put(String key, String value) {
        jo.addProperty(key, value);
    }

    public int getInt(String key) {
        try {
            return jo.get(key).getAsInt();
        } catch (Exception e) {
            return 0;
        }
    }

    public String getString(String key) {
        JsonElement e = jo.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        // Arrays and objects come back as their JSON text, e.g. [1,2] as "[1,2]".
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    @Override
    public String toString() {
        return jo.toString();
    }
}
