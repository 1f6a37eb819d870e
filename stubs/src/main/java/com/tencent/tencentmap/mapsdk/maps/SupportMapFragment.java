// Stand-in for Tencent map SDK SupportMapFragment: a plain view that lists the map's camera and markers.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public static SupportMapFragment newInstance(Context context) {
        return new SupportMapFragment();
    }

    public TencentMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A text view replaces the SDK's rendered map, so the camera and markers appear as text.
        TextView view = new TextView(getContext());
        view.setBackgroundColor(Color.parseColor("#E8EEE0"));
        view.setTextColor(Color.parseColor("#333333"));
        view.setPadding(24, 24, 24, 24);
        map.setView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }
}
