/*
 * Bus event that carries a sender code in from and an optional payload; AlbumFragment posts code 1
 * with JSON text.
 */
package com.mall.liveshop.base;

public class EventMessenger {
    public int from;
    public Object obj;

    public EventMessenger(int from) {
        this.from = from;
    }

    public EventMessenger(int from, Object obj) {
        this.from = from;
        this.obj = obj;
    }
}
