package com.mall.liveshop.constant;

public class ApiConst {

    // Base URL setting; must end with "/".
    public static String getUrlNew(String path) {
        return System.getProperty("liveshop.api.url", "http://127.0.0.1:8080/") + path;
    }
}
