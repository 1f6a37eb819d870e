/*
 * Drives MapEngine under Robolectric with a hand-built adapter and prints what it reports instead
 * of asserting: init and readiness, density, zoom after twelve steps in and one out, ids from
 * adding a polygon, a circle and a mask, and the engine's text before and after changing mask
 * alpha, traffic and language.
 */
package com.mall.liveshop;

import android.graphics.Rect;

import com.tencent.map.lib.CityNameResolver;
import com.tencent.map.lib.EngineConfig;
import com.tencent.map.lib.LogProvider;
import com.tencent.map.lib.MapAdapter;
import com.tencent.map.lib.mapstructure.CircleInfo;
import com.tencent.map.lib.mapstructure.Polygon2D;
import com.tencent.tencentmap.mapsdk.maps.engine.MapEngine;
import com.tencent.tencentmap.mapsdk.maps.engine.MapView;
import com.tencent.tencentmap.mapsdk.maps.engine.StorageManager;
import com.tencent.tencentmap.mapsdk.maps.engine.TrafficDownloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** README example: drives MapEngine's public calls on the renderer stand-in and prints what it computed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi", application = android.app.Application.class)
public class MapEngineExample {
    @Test
    public void run() {
        // Final so the adapter can return it and the test can still change languageType after
        // init.
        final EngineConfig config = new EngineConfig();
        // The adapter gives a log provider whose lambda returns true, fixed relative storage
        // paths, the shared config and a city resolver that returns null for every point.
        MapAdapter adapter = new MapAdapter() {
            public LogProvider getLogProvider() { return () -> true; }
            public StorageManager getStorageManager() {
                return new StorageManager() {
                    public String getConfigPath() { return "map/config"; }
                    public String getDataPath() { return "map/data"; }
                    public String getSatellitePath() { return "map/sat"; }
                };
            }
            public EngineConfig getEngineConfig() { return config; }
            public CityNameResolver getCityNameResolver() { return point -> null; }
        };
        MapView view = () -> System.out.println("render requested");
        MapEngine map = new MapEngine(RuntimeEnvironment.getApplication(), view);
        System.out.println("init " + map.init(map.getContext(), adapter, new TrafficDownloader() {})
                + ", ready " + map.isReady() + ", density " + map.getDensity());

        map.setScreenSize(1080, 1920);
        // Rect's constructor order makes these margins left 100, top 200, right 50, bottom 300.
        map.setMapMargin(new Rect(100, 200, 50, 300));
        map.setMapCenter(0.5f, 0.7f, true);
        System.out.println("zoom " + map.getZoomLevel());
        // Twelve steps in, then one out, so the printed levels show whether zooming stops at a
        // limit.
        for (int i = 0; i < 12; i++) map.zoomIn();
        System.out.print("zoom in x12 -> " + map.getZoomLevel());
        map.zoomOut();
        System.out.println(", zoom out -> " + map.getZoomLevel());

        Polygon2D polygon = new Polygon2D();
        polygon.borldLineId = 7;
        System.out.print("polygon " + map.addPolygon(polygon));
        System.out.print(", circle " + map.addCircle(new CircleInfo()));
        // The colour components 300 and -5 lie outside 0 to 255; the printout of the engine below
        // shows what became of them.
        int mask = map.addMask(300, 0, -5, 200, 2, 1f);
        System.out.println(", mask " + mask + " (rgb 300,0,-5 alpha 200)");
        System.out.println(map);
        map.setMaskAlpha(mask, 255);
        map.setTrafficEnabled(true);
        // Changed on the config object after init; getLanguage is printed to show whether the
        // engine picks it up.
        config.languageType = 1;
        System.out.println("mask alpha 255, traffic on, language -> " + map.getLanguage());
        System.out.println(map);
    }
}
