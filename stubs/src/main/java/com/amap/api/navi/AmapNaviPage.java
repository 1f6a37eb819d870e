// Stand-in for AMap navigation SDK AmapNaviPage: logs the route it is handed and shows it in a plain dialog.
package com.amap.api.navi;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.Poi;

public class AmapNaviPage {
    private static final AmapNaviPage instance = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return instance;
    }

    /**
     * Shows a plain dialog instead of AMap's navigation screen and ignores the callback.
     */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        String route = describe(params.start) + " -> " + describe(params.end)
                + ", " + (params.ways == null ? 0 : params.ways.size()) + " waypoints, " + params.type;
        Log.i("AmapNaviPage", "route: " + route);
        new AlertDialog.Builder(context).setTitle("导航").setMessage(route)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private static String describe(Poi poi) {
        return poi.getName() + " (" + poi.getCoordinate().latitude + "," + poi.getCoordinate().longitude + ")";
    }
}
