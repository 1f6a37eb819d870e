// Stand-in for Tencent location SDK TencentLocationRequest.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    /**
     * Ignored here; the real SDK fills fields by level.
     */
    int requestLevel;
    long interval;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int level) {
        requestLevel = level;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
