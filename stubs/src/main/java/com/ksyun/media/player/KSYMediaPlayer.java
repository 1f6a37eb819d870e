// Stands in for the KSY streaming engine's player: keeps the stream url and whether it plays.
package com.ksyun.media.player;

public class KSYMediaPlayer {
    private String dataSource;
    private boolean playing;

    public void setDataSource(String url) {
        dataSource = url;
    }

    public void start() {
        playing = dataSource != null;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlaying() {
        return playing;
    }
}
