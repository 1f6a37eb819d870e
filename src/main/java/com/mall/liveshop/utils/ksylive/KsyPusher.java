package com.mall.liveshop.utils.ksylive;

import android.view.View;

import com.ksyun.media.streamer.kit.KSYStreamer;

/**
 * Wraps the KSY streamer: camera preview into a view and push to an RTMP url.
 */
public class KsyPusher {
    private KSYStreamer streamer = new KSYStreamer();

    public void start(String url, View preview) {
        streamer.setUrl(url);
        streamer.setDisplayPreview(preview);
        streamer.startCameraPreview();
        streamer.startStream();
    }

    public void stop() {
        streamer.stopStream();
        streamer.stopCameraPreview();
        streamer.release();
    }
}
