package com.mall.liveshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mall.liveshop.app.app;

public class LocalStorage {
    private static final String NAME = "local_storage";

    private static SharedPreferences getPreferences() {
        return app.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    // 没有时返回 ""
    public static String getItem(String key) {
        return getPreferences().getString(key, "");
    }

    public static void setItem(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
