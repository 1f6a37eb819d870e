package com.mall.liveshop.utils.http;

public interface HttpCallback {
    void apply(HttpResponse res);
}
