// Stand-in for the Tencent native map engine: keeps the state it is given, renders nothing.
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.content.Context;
import android.graphics.Rect;

import com.tencent.map.lib.EngineConfig;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapPoi;
import com.tencent.map.lib.gl.JNICallback;
import com.tencent.map.lib.mapstructure.BlockRouteCityData;
import com.tencent.map.lib.mapstructure.CircleInfo;
import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.map.lib.mapstructure.MaskLayer;
import com.tencent.map.lib.mapstructure.Polygon2D;
import com.tencent.map.lib.mapstructure.TappedElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeEngine {
    private CameraController cameraController;
    private EngineConfig config;
    private boolean ready;
    private boolean sceneEnabled;
    private boolean scenePaused;
    private boolean effect3D;
    private boolean trafficTimer;
    private boolean mapEnabled = true;
    private boolean overlayEnabled;
    private boolean buildingVisible = true;
    private boolean poiVisible = true;
    private boolean roadVisible = true;
    private int minScale = 3;
    private int maxScale = 20;
    private int scale = 10;
    private final int[] viewport = new int[4];
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private boolean keepCenter;
    private int floor;
    private String[] buildingIds;
    private String buildingId;
    private String floorName;
    private int routeNames;
    private int frames;
    private int nextId = 1;
    private final Map<Integer, Polygon2D> polygons = new LinkedHashMap<Integer, Polygon2D>();
    private final Map<Integer, Integer> polygonBorders = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, CircleInfo> circles = new LinkedHashMap<Integer, CircleInfo>();
    private final Map<Integer, MaskLayer> masks = new LinkedHashMap<Integer, MaskLayer>();

    public NativeEngine(Context context, MapEngine mapEngine) {
    }

    public void setCameraController(CameraController cameraController) {
        this.cameraController = cameraController;
    }

    public void setEngineConfig(EngineConfig config) {
        this.config = config;
    }

    /**
     * Ignores every argument and always succeeds, so nothing is loaded from the given paths as the
     * native engine would do; it only marks the engine ready.
     */
    public boolean init(Context context, EngineHost host, String configPath, String dataPath, String satellitePath, float scaleFactor) {
        ready = true;
        return true;
    }

    public boolean isMapReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
        polygons.clear();
        polygonBorders.clear();
        circles.clear();
        masks.clear();
    }

    public void applyRenderMode() {
    }

    public void setSceneEnabled(boolean enabled) {
        sceneEnabled = enabled;
    }

    public void pauseScene() {
        scenePaused = true;
    }

    public void resumeScene() {
        scenePaused = false;
    }

    public void setMaxScaleLevel(int level) {
        maxScale = level;
        scale = Math.min(scale, maxScale);
    }

    public void setMinScaleLevel(int level) {
        minScale = level;
        scale = Math.max(scale, minScale);
    }

    public int getScaleLevel() {
        return scale;
    }

    public void zoomIn() {
        scale = Math.min(scale + 1, maxScale);
    }

    public void zoomOut() {
        scale = Math.max(scale - 1, minScale);
    }

    public void setViewport(int leftBottomX, int leftBottomY, int width, int height) {
        viewport[0] = leftBottomX;
        viewport[1] = leftBottomY;
        viewport[2] = width;
        viewport[3] = height;
    }

    public void setCenterOffset(float x, float y, boolean keepCenter) {
        centerX = x;
        centerY = y;
        this.keepCenter = keepCenter;
    }

    public void updateFrame() {
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean isFrameReady() {
        return ready;
    }

    public void finishFrame() {
        frames++;
    }

    public int addPolygon(Polygon2D polygon) {
        int id = nextId++;
        polygons.put(id, polygon);
        polygonBorders.put(id, polygon.borldLineId);
        return id;
    }

    public void removePolygon(Polygon2D polygon) {
        for (Iterator<Map.Entry<Integer, Polygon2D>> it = polygons.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Polygon2D> e = it.next();
            if (e.getValue() == polygon) {
                polygonBorders.remove(e.getKey());
                it.remove();
            }
        }
    }

    public void updatePolygonBorder(int polygonId, int lineId) {
        if (polygons.containsKey(polygonId)) {
            polygonBorders.put(polygonId, lineId);
        }
    }

    public int addCircle(CircleInfo circle) {
        int id = nextId++;
        circles.put(id, circle);
        return id;
    }

    public void updateCircle(int circleId, CircleInfo circle) {
        if (circles.containsKey(circleId)) {
            circles.put(circleId, circle);
        }
    }

    public void removeCircle(int circleId) {
        circles.remove(circleId);
    }

    public int addMaskLayer(MaskLayer mask) {
        int id = nextId++;
        masks.put(id, mask);
        return id;
    }

    public void setMaskLayerAlpha(int maskId, int alpha) {
        MaskLayer mask = masks.get(maskId);
        if (mask != null) {
            mask.color[3] = alpha;
        }
    }

    public void removeMaskLayer(int maskId) {
        masks.remove(maskId);
    }

    /**
     * Always a new empty list, so no data ids are reported for any area or zoom.
     */
    public List<Integer> getDataIds(Rect rect, int zoom) {
        return new ArrayList<Integer>();
    }

    public void setBlockRouteCities(List<BlockRouteCityData> cities) {
    }

    public void setBuildingVisible(boolean visible) {
        buildingVisible = visible;
    }

    public void setPoiVisible(boolean visible) {
        poiVisible = visible;
    }

    public void setRoadVisible(boolean visible) {
        roadVisible = visible;
    }

    /**
     * Gives no looked-up city name for any point.
     */
    public String getCityName(GeoPoint point) {
        return "";
    }

    public void setHost(String host) {
    }

    public void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
    }

    public void startTrafficTimer() {
        trafficTimer = true;
    }

    public void stopTrafficTimer() {
        trafficTimer = false;
    }

    public void set3DEffectEnabled(boolean enabled) {
        effect3D = enabled;
    }

    public void setMapEnabled(boolean enabled) {
        mapEnabled = enabled;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setBuildingIds(String[] buildingIds) {
        this.buildingIds = buildingIds;
    }

    public void selectFloor(String buildingId, String floorName) {
        this.buildingId = buildingId;
        this.floorName = floorName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorName() {
        return floorName;
    }

    public ArrayList<MapPoi> getPois() {
        return new ArrayList<MapPoi>();
    }

    public int getLanguageType() {
        return config == null ? 0 : config.languageType;
    }

    public void addRouteNames(List<MapRouteSectionWithName> sections, List<GeoPoint> points) {
        routeNames = sections == null ? 0 : sections.size();
    }

    public void clearRouteNames() {
        routeNames = 0;
    }

    public void setEngineListener(JNICallback.EngineListener listener) {
    }

    public int requestData(int zoom, boolean possibilityHQ) {
        return -1;
    }

    public void setTileOverlayLevels(int id, int minLevel, int maxLevel) {
    }

    public void removeTileOverlay(int id) {
    }

    public void showTileOverlay(int id) {
    }

    public void setTrafficCallback(JNICallback.TrafficCallback callback) {
    }

    public void setRouteCallback(JNICallback.RouteCallback callback) {
    }

    public void setPoiCallback(JNICallback.PoiCallback callback) {
    }

    public void setNaviCallback(JNICallback.NaviCallback callback) {
    }

    public void setMarkerCallback(JNICallback.MarkerCallback callback) {
    }

    public void linkElements(int switch2Tapped, int targetElement) {
    }

    public void setPivot(int px, int py) {
    }

    public void loadStyleFile(String path) {
    }

    /**
     * Always null here, so a tap never hits a map element, unlike the native engine, which looks
     * up what lies under the screen point.
     */
    public TappedElement getTappedElement(float x, float y) {
        return null;
    }

    /**
     * Null here rather than the engine's version string.
     */
    public String getVersion() {
        return null;
    }

    public boolean isTaskRunning(int taskId) {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("engine{ready=").append(ready)
                .append(", viewport=").append(Arrays.toString(viewport))
                .append(String.format(", center=(%.3f, %.3f)", centerX, centerY))
                .append(", scale=").append(scale).append(" [").append(minScale).append("..").append(maxScale).append(']')
                .append(", 3D=").append(effect3D).append(", trafficTimer=").append(trafficTimer)
                .append(", languageType=").append(getLanguageType())
                .append(", building/poi/road=").append(buildingVisible).append('/').append(poiVisible).append('/').append(roadVisible)
                .append(", floor=").append(floor).append(", polygons(id=border)=").append(polygonBorders)
                .append(", circles=").append(circles.keySet()).append(", masks={");
        String sep = "";
        for (Map.Entry<Integer, MaskLayer> e : masks.entrySet()) {
            MaskLayer m = e.getValue();
            sb.append(sep).append(e.getKey()).append("=rgba").append(Arrays.toString(m.color)).append(' ')
                    .append(m.width).append('x').append(m.height).append(" layer ").append(m.layer).append(" z ").append(m.zIndex);
            sep = ", ";
        }
        return sb.append("}, frames=").append(frames).append('}').toString();
    }
}
