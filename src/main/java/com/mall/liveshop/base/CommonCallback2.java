/*
 * Callback with separate untyped hooks for success, error and cancellation.
 */
package com.mall.liveshop.base;

public interface CommonCallback2 {
    void successful(Object obj);

    void error(Object obj);

    void cancel(Object obj);
}
