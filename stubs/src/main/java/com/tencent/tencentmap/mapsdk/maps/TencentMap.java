// Stand-in for Tencent map SDK TencentMap: keeps markers and camera, and lists them as text on its view.
package com.tencent.tencentmap.mapsdk.maps;

import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private TextView view;

    TencentMap() {
    }

    /**
     * The SDK draws the marker on the map; here it only joins the list and the text is rebuilt.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        show();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        show();
    }

    void setView(TextView view) {
        this.view = view;
        show();
    }

    private void show() {
        if (view == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (camera != null) {
            sb.append("camera ").append(camera.target.latitude).append(",").append(camera.target.longitude)
                    .append(" zoom ").append(camera.zoom).append("\n");
        }
        for (Marker m : markers) {
            sb.append(m.isInfoWindowShown() ? "▼ " : "• ").append(m.getTitle()).append(" (")
                    .append(m.getPosition().latitude).append(",").append(m.getPosition().longitude).append(")\n");
        }
        view.setText(sb);
    }
}
