/*
 * A black frame that holds at most one KSYMediaPlayer: startVideo releases any current player,
 * then creates, points and starts a new one on the url, and stopVideo stops, releases and clears
 * it, doing nothing when none is held.
 */
package com.mall.liveshop.utils.ksylive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYMediaPlayer;

/**
 * Video view of the viewer's room: plays a pull stream with the KSY player.
 */
public class KsPlayerView extends FrameLayout {
    private KSYMediaPlayer player;

    public KsPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void startVideo(String url) {
        stopVideo();
        player = new KSYMediaPlayer();
        player.setDataSource(url);
        player.start();
    }

    public void stopVideo() {
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
    }
}
