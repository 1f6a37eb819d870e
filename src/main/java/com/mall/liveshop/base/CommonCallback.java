/*
 * Single-method callback that receives one untyped value, such as a banner index.
 */
package com.mall.liveshop.base;

public interface CommonCallback {
    void apply(Object obj);
}
