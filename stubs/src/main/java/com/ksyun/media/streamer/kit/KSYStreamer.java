// Stands in for the KSY streaming engine's pusher: keeps the push url, the preview view and whether it previews and streams.
package com.ksyun.media.streamer.kit;

import android.view.View;

public class KSYStreamer {
    private String url;
    private View preview;
    private boolean previewing;
    private boolean streaming;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayPreview(View preview) {
        this.preview = preview;
    }

    public void startCameraPreview() {
        previewing = preview != null;
    }

    public boolean startStream() {
        streaming = url != null;
        return streaming;
    }

    public void stopStream() {
        streaming = false;
    }

    public void stopCameraPreview() {
        previewing = false;
    }

    public void release() {
        streaming = false;
        previewing = false;
        preview = null;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isStreaming() {
        return streaming;
    }
}
