package com.mall.liveshop.utils.ksylive;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The anchor's camera preview. Set the push url before attaching it; once its view exists it
 * previews and pushes, and it stops when its view goes.
 */
public class KsyPusherFragment extends Fragment {
    private String url;
    private KsyPusher pusher;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        pusher = new KsyPusher();
        pusher.start(url, preview);
        return preview;
    }

    @Override
    public void onDestroyView() {
        pusher.stop();
        pusher = null;
        super.onDestroyView();
    }
}
