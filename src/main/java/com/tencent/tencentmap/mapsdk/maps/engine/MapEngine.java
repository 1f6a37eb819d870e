/*
 * Wraps a native map renderer with the Java-side state and helpers that drive it. The constructor
 * builds the native engine, map state, viewport and camera controller, and init wires storage
 * paths, the GL task queue, the canvas and the traffic and indoor managers before the native scene
 * is drawn. Lifecycle calls (onPause, onResume, onDestroy) start and stop the camera, the scene
 * and the update loops. drawFrame is the per-frame path: it updates the camera, drains queued GL
 * tasks, advances the native frame, draws either the map elements or a snapshot element, and
 * finishes the frame. Other threads hand work to it through queueGlTask and the needRedraw flag,
 * and an inner queue turns snapshot requests into bitmaps read back with glReadPixels.
 */
package com.tencent.tencentmap.mapsdk.maps.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.lib.MapLanguage;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.lib.element.MapPoi;
import com.tencent.map.lib.gl.JNICallback;
import com.tencent.map.lib.listener.MapLanguageChangeListener;
import com.tencent.map.lib.mapstructure.BlockRouteCityData;
import com.tencent.map.lib.mapstructure.CircleInfo;
import com.tencent.map.lib.mapstructure.MapRouteSectionWithName;
import com.tencent.map.lib.mapstructure.MaskLayer;
import com.tencent.map.lib.mapstructure.Polygon2D;
import com.tencent.map.lib.mapstructure.TappedElement;
import com.tencent.map.lib.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * <p/>
 * 底图引擎
 */
public class MapEngine implements MapHost, MapRuntime {
    /**
     * 引擎对象
     *
     */
    NativeEngine nativeEngine;
    /**
     * 托管状态的OpenGL任务队列
     *
     */
    com.tencent.map.lib.gl.GlTaskQueue glTaskQueue;
    /**
     * 标记是否暂停
     *
     */
    private boolean paused = true;
    /**
     * 标记是否打开了路况
     *
     */
    private boolean trafficEnabled;
    /**
     * 标记需要重绘
     */
    private volatile boolean needRedraw = false;
    /**
     * view的宽
     */
    private int viewWidth = 0;
    /**
     * view的高
     */
    private int viewHeight = 0;
    /**
     * view的中心x
     */
    private float centerX = 0.5f;
    /**
     * view的中心y
     */
    private float centerY = 0.5f;
    /**
     * 是否保持中心点
     */
    private boolean keepCenter = true;
    /**
     * 为true时onPause中暂停场景
     */
    private boolean sceneLoaded;
    /**
     * 引擎事件转发
     *
     */
    private EngineHost engineHost;
    /**
     * 是否开启立体地图的标志
     */
    private boolean enable3D = true;

    /**
     * 覆盖层当前的开关状态
     */
    private boolean overlayEnabledFlag = false;

    /**
     * 支持的最大缩放级别
     */
    private int maxLevel = 18;
    /**
     * 支持的最小放大级别
     */
    private int minLevel = 14;

    /**
     * 标记是否处于导航状态
     */
    private boolean navigating = false;
    /**
     * 屏幕的区域管理
     */
    private Rect screenRect;
    /**
     * 元素管理者
     *
     */
    private ElementManager elementManager;
    /**
     * 视图转换
     *
     */
    private Viewport viewport;
    /**
     * 相机控制
     *
     */
    private CameraController cameraController;
    /**
     * 路况管理
     *
     */
    private TrafficManager trafficManager;
    /**
     * 快照队列
     *
     */
    private SnapshotQueue snapshotQueue;
    /**
     * 是否为第一次调用onResume
     *
     */
    private boolean firstFrame = true;
    /**
     * 控件的大小变化导致的偏移区域
     *
     */
    private Rect mapMargin;
    /**
     * 地图的上下文
     *
     */
    private Context context;
    /**
     * 对应的controller
     *
     */
    private WeakReference<MapView> mapViewRef;
    /**
     * 任务队列
     *
     */

    private LinkedBlockingQueue<GlTask> pendingTasks;
    /**
     * 多边形对应的边界ID，<多边形id,边界id>
     *
     */
    private com.tencent.map.lib.util.KeyValueCache<Integer, Integer> polygonBorders;
    /**
     * 路由的管理者
     *
     */
    private RouteSectionHolder routeHolder;
    /**
     * 语言管理者
     */
    private LanguageManager languageManager;

    /**
     * Set in init; its engine config also feeds the indoor layer, and setIndoorEnabled does
     * nothing while this is still null.
     */
    private com.tencent.map.lib.MapAdapter mapAdapter;
    /**
     * Taken from the adapter in init and also handed to EngineHost; getCityName asks it before the
     * native engine.
     */
    private com.tencent.map.lib.CityNameResolver cityNameResolver;
    /**
     * Storage manager from the adapter, kept so getStorage returns the same instance whose config,
     * data and satellite paths were passed to native init.
     */
    private StorageManager storage;

    /**
     * 绘制器
     *
     */
    private DrawCanvas drawCanvas;
    /**
     * blockRoute
     *
     */
    private String blockRoute;
    /**
     * 室内地图控制类
     *
     */
    private IndoorManager indoorManager;

    /**
     * 地图加载完成的回调
     */
    private JNICallback.MapLoadFinishedCallback loadFinishedCallback;

    /**
     * 构造函数
     *
     * @param context 地图的上下文环境
     */
    public MapEngine(Context context, MapView mapView) {
        // The MapView is held only weakly, so the engine does not keep it alive, and callers such
        // as onPause must check get() for null.
        this.context = context;
        mapViewRef = new WeakReference<MapView>(mapView);

        // create native engine
        nativeEngine = new NativeEngine(context, this);
        // MapState, ElementManager, Viewport and CameraController all take this engine, so
        // nativeEngine must exist first; the viewport is built on the map state created here.
        mapState = new MapState(this);
        screenRect = new Rect();
        // elements
        elementManager = new ElementManager(this);
        // viewport
        viewport = new Viewport(mapState, this);
        // camera controller
        cameraController = new CameraController(this);
        // Gives the camera controller to the native engine before init runs; the GL task queue and
        // canvas are not built until init, which is why runGlTasks checks glTaskQueue for null.
        nativeEngine.setCameraController(cameraController);
        snapshotQueue = new SnapshotQueue();
        // Unbounded queue of GlTask objects that runPendingTasks drains at the start of each
        // drawFrame; LinkedBlockingQueue lets other threads add tasks while the render thread
        // polls.
        pendingTasks = new LinkedBlockingQueue<GlTask>();
    }

    /***
     * 获取引擎
     */
    public NativeEngine getEngine() {
        return nativeEngine;
    }

    /**
     * 引擎初始化
     */
    public boolean init(Context context, com.tencent.map.lib.MapAdapter mapAdapter, TrafficDownloader trafficDownloader) {
        this.mapAdapter = mapAdapter;
        // The log configuration is copied only when the adapter supplies a log provider; otherwise
        // the current MapLog config stays.
        if (this.mapAdapter.getLogProvider() != null) {
            com.tencent.map.lib.MapLog.config = this.mapAdapter.getLogProvider().getConfig();
        }
        com.tencent.map.lib.MapLog.log("initEngine");
        StorageManager storageManager = mapAdapter.getStorageManager();
        this.storage = storageManager;
        // The engine config reaches the native engine before the native init call below.
        nativeEngine.setEngineConfig(mapAdapter.getEngineConfig());

        // create gl task queue
        glTaskQueue = new com.tencent.map.lib.gl.GlTaskQueue(100);
        this.cityNameResolver = mapAdapter.getCityNameResolver();
        engineHost = new EngineHost(context, this, storageManager, cityNameResolver);
        String configPath = storageManager.getConfigPath();
        String dataPath = storageManager.getDataPath();
        String satellitePath = storageManager.getSatellitePath();
        boolean result;
        try {
            // beginInit and endInit bracket native init; the finally block runs endInit even if
            // init throws, while the exception still propagates and the rest of init is skipped.
            engineHost.beginInit();
            result = nativeEngine.init(context, engineHost, configPath, dataPath, satellitePath, 2.0f);
        } finally {
            engineHost.endInit();
        }

        // The canvas is created only after native init; drawFrame uses it for every draw and
        // flush.
        drawCanvas = new DrawCanvas(this, glTaskQueue, nativeEngine);
        // Traffic and indoor managers are created only when absent, so a second init keeps the
        // existing ones.
        if (trafficManager == null) {
            trafficManager = new TrafficManager(this, trafficDownloader);
        }
        if (indoorManager == null) {
            indoorManager = new IndoorLayer(this, this.mapAdapter.getEngineConfig());
        }
        nativeEngine.applyRenderMode();
        nativeEngine.setSceneEnabled(true);
        // Marks the scene as enabled so onPause knows to pause it.
        sceneLoaded = true;
        // The native zoom range is set to 3 through 20.
        nativeEngine.setMaxScaleLevel(20);
        nativeEngine.setMinScaleLevel(3);
        // The 3D effect starts off; setEnable3D and onAngleChanged switch it later from enable3D,
        // navigation state and camera pitch.
        apply3DEffect(false);

        // Registers this engine as a camera listener; onDestroy removes it before releasing the
        // controller.
        cameraController.addCameraListener(this);

        // Returns only the native init result; the managers and settings above are applied whether
        // it succeeded or not.
        return result;
    }

    /**
     * 地图是否已准备好
     *
     * @return true代表准备好，false代表未准备好
     */
    public boolean isReady() {
        // Readiness is decided by the native engine; a null engine counts as not ready.
        if (nativeEngine == null) {
            return false;
        }
        return nativeEngine.isMapReady();
    }

    /**
     * 获取上下文
     *
     * @return 获取context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 被暂停
     */
    public void onPause() {
        if (nativeEngine == null) {
            return;
        }
        // Sets the redraw flag and asks the view for a render, so drawFrame draws at least one
        // more frame even without animation.
        needRedraw = true;
        paused = true;

        // Stops the camera, pauses the scene and stops traffic and indoor updates while paused.
        cameraController.stop();

        // The view is weakly held and may already be collected, so it is checked before
        // requestRender.
        if (mapViewRef != null && mapViewRef.get() != null) {
            mapViewRef.get().requestRender();
        }

        // Only a scene enabled by init is paused; before init sceneLoaded is false and pauseScene
        // is skipped.
        if (sceneLoaded)
            nativeEngine.pauseScene();
        // Traffic updates stop only when traffic is on, the same condition onResume uses to start
        // them.
        if (trafficEnabled && trafficManager != null) {
            trafficManager.stopUpdates();
        }
        if (indoorManager != null) {
            indoorManager.stopUpdates();
        }
    }

    /**
     * 重新开始(onPause之后恢复绘制)
     */
    public void onResume() {
        if (nativeEngine == null) {
            return;
        }
        // Clears the redraw flag, then starts indoor updates and the camera, resumes the scene, and
        // starts traffic updates if traffic is on.
        needRedraw = false;
        paused = false;
        // Indoor updates start before the camera and scene resume, the reverse of onPause, which
        // stops the camera first.
        if (indoorManager != null) {
            indoorManager.startUpdates();
        }
        // The first resume calls start and later ones call restart; onDestroy sets firstFrame back
        // to true, so a destroyed engine starts fresh.
        if (firstFrame) {
            cameraController.start();
            firstFrame = false;
        } else {
            cameraController.restart();
        }
        nativeEngine.resumeScene();
        if (trafficEnabled && trafficManager != null) {
            trafficManager.startUpdates();
        }
    }

    /**
     * 销毁地图
     */
    public void onDestroy() {
        // remove listener from camera
        cameraController.removeCameraListener(this);
        //语言管理者解除监听
        if (routeHolder != null)
            routeHolder.unregisterListener();

        // The controller is released only after the camera listener is removed, and firstFrame is
        // reset so a later onResume calls start rather than restart.
        cameraController.release();
        firstFrame = true;
        if (indoorManager != null) {
            indoorManager.release();
        }
        if (trafficManager != null) {
            trafficManager.release();
        }
        // The native engine is destroyed after the managers built on top of it are released.
        if (nativeEngine != null) {
            nativeEngine.destroy();
        }
        // Clearing context makes getDensity fall back to 1.0 from here on.
        context = null;
    }

    /***
     * 执行外部GL任务
     *
     * @param run GL任务回调
     */
    public void queueGlTask(final GlTask run) {
        // add the bundle to equeue
        try {
            // The queue is unbounded, so put returns at once; if the thread is interrupted the
            // task is not queued and only the stack trace is printed.
            pendingTasks.put(run);
        } catch (InterruptedException iex) {
            iex.printStackTrace();
        }
    }

    /**
     * @return the cameraController
     */
    @Override
    public CameraController getCameraController() {
        return cameraController;
    }

    /**
     * @return the mapViewRef
     */
    @Override
    public WeakReference<MapView> getMapViewRef() {
        return mapViewRef;
    }

    /**
     * 地图状态
     */
    private MapState mapState;

    /**
     * @return the mapState
     */
    @Override
    public MapState getMapState() {
        return mapState;
    }

    /**
     * @return the elementManager
     */
    @Override
    public ElementManager getElementManager() {
        return elementManager;
    }

    /***
     * 获取引擎
     *
     * @return the engine
     */
    @Override
    public NativeEngine getNativeEngine() {
        return nativeEngine;
    }

    @Override
    public Projection getProjection() {
        // The Viewport built in the constructor serves as the projection, the same object
        // drawFrame passes to element drawing.
        return viewport;
    }

    @Override
    public Rect getScreenRect() {
        return screenRect;
    }

    @Override
    public float getDensity() {
        // After onDestroy clears context, density falls back to 1.0.
        if (context == null) {
            return 1.0f;
        }
        return SystemUtil.getDensity(context);
    }

    public EngineHost getEngineHost() {
        return engineHost;
    }

    /**
     * 执行GL任务
     *
     * @param gl GL图形的处理
     */
    public void runGlTasks(GL10 gl) {
        // Runs the GlTaskQueue created in init, so nothing runs before init; this queue is
        // separate from pendingTasks, which drawFrame drains.
        if (nativeEngine == null) {
            return;
        }
        if (glTaskQueue != null) {
            glTaskQueue.runTasks();
        }
    }

    /***
     * 设置屏幕的大小
     *
     * @param width  宽
     * @param height 高
     */
    public void setScreenSize(int width, int height) {
        if (nativeEngine == null) {
            return;
        }
        // Marks a redraw so the next drawFrame shows the new size.
        needRedraw = true;
        screenRect.set(0, 0, width, height);

        // The full screen becomes the viewport with its origin at 0,0, and the center offset is
        // left as it is; setMapMargin later narrows the viewport.
        applyViewport(0, 0, width, height, false);

        // The camera is told only after screenRect and the viewport hold the new size.
        cameraController.onScreenSizeChanged();
    }

    /**
     * 设置地图的边距区域
     */
    public void setMapMargin(Rect margin) {
        // Works from the current screenRect size, so setScreenSize must have run first for the
        // viewport to be meaningful.
        if (screenRect == null || margin == null)
            return;
        mapMargin = margin;
        int screenWidth = screenRect.width();
        int screenHeight = screenRect.height();
        int left = mapMargin.left;
        int bottom = mapMargin.bottom;
        // Worked example: a 1080 by 1920 screen with margins left 40, right 60, top 100 and bottom
        // 200 gives a viewport at 40,200 of size 980 by 1620.
        int width = screenWidth - mapMargin.right - mapMargin.left;
        int height = screenHeight - mapMargin.bottom - mapMargin.top;
        // Left and bottom margins form the origin because applyViewport takes the left-bottom
        // corner; resetCenter is true, so the stored center is mapped into the narrower viewport.
        applyViewport(left, bottom, width, height, true);
    }

    private void applyViewport(int leftBottomX, int leftBottomY, int width, int height, boolean resetCenter) {
        // Stores the viewport size that setMapCenter divides by.
        nativeEngine.setViewport(leftBottomX, leftBottomY, width, height);
        viewWidth = width;
        viewHeight = height;
        // Only margin changes reapply the center; a plain screen resize keeps the native center
        // offset.
        if (resetCenter) {
            setMapCenter(centerX, centerY, keepCenter);
        }
    }

    /**
     * @return the mapMargin
     */
    public Rect getMapMargin() {
        return mapMargin;
    }

    /**
     * 设置View的中心点
     */
    public void setMapCenter(float x, float y, boolean keepCenter) {
        // x and y are fractions of the screen, with 0.5 the middle; they are saved so a later
        // margin change can reapply them.
        this.centerX = x;
        this.centerY = y;
        double mapX = x;
        double mapY = y;
        if (screenRect != null) {
            if (viewHeight > 0) {
                // Rescales the distance from the middle by screen size over viewport size.
                // Example: screen height 1000, viewport height 800 and y 0.25 give 0.5 - 0.25 *
                // 1000 / 800 = 0.1875.
                mapY = 0.5 - (0.5 - y) * screenRect.height() / viewHeight;
            }

            // When the viewport equals the screen the ratio is 1 and x passes through unchanged; a
            // zero viewport size skips the scaling instead of dividing by zero.
            if (viewWidth > 0) {
                mapX = 0.5 - (0.5 - x) * screenRect.width() / viewWidth;
            }
        }

        // The keepCenter parameter shadows the field and is forwarded as given; the field is
        // unchanged, and setMapMargin passes the field later.
        nativeEngine.setCenterOffset((float) mapX, (float) mapY, keepCenter);
    }

    /**
     * 更新屏幕宽高
     */
    public void updateScreenSize(int width, int height) {
        // Changes only the recorded screen size; unlike setScreenSize it neither updates the
        // native viewport nor marks a redraw.
        if (screenRect != null) {
            screenRect.set(0, 0, width, height);
        }
    }

    /**
     * @param gl GL图形的处理
     */
    private void runPendingTasks(GL10 gl) {
        // Exits at once when nothing is queued, so an idle frame does no polling.
        int count = pendingTasks.size();
        if (count == 0) {
            return;
        }
        GlTask task;
        boolean success = true;
        // Polls until the queue is empty, so tasks queued while it drains also run in this frame.
        while (success) {
            task = pendingTasks.poll();
            if (task != null) {
                // Each task's exception is caught and printed, so one failing task does not stop
                // the rest.
                try {
                    task.execute(gl);
                } catch (Exception eex) {
                    eex.printStackTrace();
                }
            } else {
                success = false;
            }
        }
    }

    /**
     * 计算绘制的相机以及地图动画
     */
    public boolean drawFrame(GL10 gl) {
        // Returns whether a frame was drawn; false when there is no native engine.
        if (null == nativeEngine) {
            return false;
        }
        // The camera update and pending tasks run under the nativeEngine monitor, the same one
        // held around finishFrame below.
        synchronized (nativeEngine) {
            cameraController.updateCamera();
            runPendingTasks(gl);
        }
        nativeEngine.updateFrame();
        boolean animation = nativeEngine.isAnimating();
        // A frame is drawn when the native engine is animating or needRedraw was set; otherwise
        // only the canvas flush at the end runs.
        boolean needDisplay = animation || needRedraw;
        if (needDisplay) {
            // If snapshot is request, do it instead of drawing map.
            SnapshotRequest snapshotRequest = snapshotQueue.takeRequest(gl);
            // takeRequest gives null when no snapshot waits, and then the map elements are drawn.
            // When one waits, its camera fit is already applied and only its element is drawn, and
            // only once the native frame is ready; until then the frame draws neither.
            if (snapshotRequest == null) {
                // 绘制地图
                elementManager.draw(drawCanvas, viewport);
            } else if (snapshotQueue != null && nativeEngine.isFrameReady()) {
                // draw element to snapshot image
                snapshotQueue.drawSnapshot(gl, drawCanvas, viewport);
            }
            // Finishing the frame and clearing the redraw flag happen together under the lock.
            synchronized (nativeEngine) {
                nativeEngine.finishFrame();
                needRedraw = false;
            }
            // After draw a map, the snapshot request need to perform.
            if (!snapshotQueue.isQueueEmpty()) {
                // Capture waits for the native frame to be ready but stops waiting after 100
                // frames; a request in the pending state only has its count reset.
                if (snapshotRequest != null) {
                    if (!snapshotRequest.isPending()) {
                        // Example: while the frame stays not ready, retryCount rises 0, 1, ...
                        // over successive frames, and once it has reached 100 the capture runs
                        // regardless and the count returns to 0.
                        if (nativeEngine.isFrameReady() || snapshotRequest.retryCount >= 100) {
                            snapshotRequest.retryCount = 0;
                            // Snapshot is requested, and map is done for rendering, capture it.
                            snapshotQueue.captureSnapshot(gl, drawCanvas, viewport);
                        } else {
                            snapshotRequest.retryCount++;
                        }
                    } else {
                        // Snapshot request is in pending.
                        snapshotRequest.retryCount = 0;
                    }
                }
            }

            // onFrameDrawn runs only on frames that drew, while the flush below runs on every
            // call.
            if (drawCanvas != null) {
                drawCanvas.onFrameDrawn();
            }
        }
        if (drawCanvas != null) {
            drawCanvas.flush();
        }
        return needDisplay;
    }

    /**
     * 请求刷新地图
     */
    public void requestRedraw() {
        // Not synchronized; the volatile field lets the render thread see the request on its next
        // drawFrame.
        needRedraw = true;
    }

    /**
     * 获取缩放等级
     *
     * @return 当前的缩放等级
     */
    public int getZoomLevel() {
        // -1 signals that there is no native engine.
        if (nativeEngine != null) {
            return nativeEngine.getScaleLevel();
        }
        return -1;
    }

    /**
     * 放大
     */
    public void zoomIn() {
        if (nativeEngine != null) {
            nativeEngine.zoomIn();
        }
    }

    /**
     * 缩小
     */
    public void zoomOut() {
        if (nativeEngine != null) {
            nativeEngine.zoomOut();
        }
    }

    /**
     * 是否显示了路况
     *
     * @return 路况是否显示
     */
    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * 设置是否显示路况
     *
     * @param isOpen 路况是否显示
     */
    public void setTrafficEnabled(boolean isOpen) {
        // Before init there is no traffic manager, so the call is ignored and trafficEnabled stays
        // unchanged.
        if (trafficManager != null) {
            this.trafficEnabled = isOpen;
            if (isOpen) {
                // Turning traffic on starts the native traffic timer before enabling the manager;
                // turning it off likewise stops the timer before disabling.
                beginTracking();
                trafficManager.enable();

            } else {
                endTracking();
                trafficManager.disable();
            }
        }
    }

    /**
     * 加载面
     **/
    public int addPolygon(Polygon2D polygon2D) {
        // Returns the native polygon id, or -1 when the engine or the polygon is null.
        if (nativeEngine != null && polygon2D != null) {
            int id = nativeEngine.addPolygon(polygon2D);
            // The cache is created on first use, and updatePolygonBorder does nothing until a
            // polygon has been added.
            if (polygonBorders == null) {
                polygonBorders = new com.tencent.map.lib.util.KeyValueCache<Integer, Integer>();
            }
            // Remembers the border line for this polygon so updatePolygonBorder can pass it back
            // to the native engine by polygon id.
            polygonBorders.put(id, polygon2D.borldLineId);
            return id;
        }
        return -1;
    }

    /**
     * 拆除面
     **/
    public void removePolygon(Polygon2D polygon2D) {
        if (nativeEngine != null && polygon2D != null) {
            nativeEngine.removePolygon(polygon2D);
        }
    }

    /**
     * 加载用户圆
     **/
    public int addCircle(CircleInfo circleInfo) {
        if (nativeEngine != null && circleInfo != null) {
            return nativeEngine.addCircle(circleInfo);
        }
        return -1;
    }

    /**
     * 更新用户圆
     **/
    public void updateCircle(int circleId, CircleInfo circleInfo) {
        if (nativeEngine != null && circleInfo != null) {
            nativeEngine.updateCircle(circleId, circleInfo);
        }
    }

    /**
     * 拆除用户圆
     **/
    public void removeCircle(int circleId) {
        // -1 is the id addCircle returns on failure, so it is skipped here.
        if (nativeEngine != null && circleId != -1) {
            nativeEngine.removeCircle(circleId);
        }
    }

    /**
     * 设置遮罩层
     *
     * @return 用于堆遮罩层的操作的id，-1添加遮罩层失败。
     */
    public int addMask(int red, int green, int blue, int alpha, int layer, float zIndex) {
        if (nativeEngine == null) {
            return -1;
        }

        // Each channel is clamped to 0..255; for example red 300 becomes 255 and alpha -5 becomes
        // 0.
        if (red < 0) {
            red = 0;
        } else if (red > 255) {
            red = 255;
        }
        if (green < 0) {
            green = 0;
        } else if (green > 255) {
            green = 255;
        }
        if (blue < 0) {
            blue = 0;
        } else if (blue > 255) {
            blue = 255;
        }
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        MaskLayer maskInfo = new MaskLayer();
        int[] temp = new int[4];
        temp[0] = red;
        temp[1] = green;
        temp[2] = blue;
        // The fourth value stored is 255 minus alpha, so alpha 200 is sent as 55 and alpha 0 as
        // 255.
        temp[3] = 255 - alpha;
        maskInfo.color = temp;

        // The mask takes the current screen size; one added before any screen size is set gets
        // zero width and height.
        if (screenRect != null) {
            maskInfo.width = screenRect.width();
            maskInfo.height = screenRect.height();
        }
        maskInfo.zIndex = zIndex;
        maskInfo.layer = layer;
        // The id from the native engine is registered with the element manager under the given
        // layer and then returned to the caller.
        int maskId = nativeEngine.addMaskLayer(maskInfo);
        elementManager.addMaskLayer(maskId, layer);
        return maskId;
    }

    /**
     * 设置遮罩层透明度
     */
    public void setMaskAlpha(int maskId, int alpha) {
        if (nativeEngine == null) {
            return;
        }
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        // Inverts alpha the same way addMask does, then lifts 0 to 1: alpha 255 becomes 0 and is
        // sent as 1, while alpha 100 is sent as 155.
        alpha = 255 - alpha;
        if (alpha == 0) {
            alpha = 1;
        }
        nativeEngine.setMaskLayerAlpha(maskId, alpha);
    }

    /**
     * 删除遮罩
     *
     * @param maskId 遮罩id
     */
    public void removeMask(int maskId) {
        if (nativeEngine == null) {
            return;
        }
        nativeEngine.removeMaskLayer(maskId);
    }

    /**
     * 更新面边界
     */
    public void updatePolygonBorder(int polygonId) {
        if (nativeEngine == null || polygonBorders == null)
            return;
        // A polygon without a recorded border falls back to line id 0.
        int lineId = 0;
        Integer storedLineId = polygonBorders.get(polygonId);
        if (storedLineId != null) {
            lineId = storedLineId;
        }
        nativeEngine.updatePolygonBorder(polygonId, lineId);
    }

    /**
     * 设置路线
     */
    public void setRouteSections(List<MapRouteSectionWithName> routeSections, List<GeoPoint> routePoints) {
        // The holder is created lazily; creating it registers it as a language listener, which in
        // turn creates the language manager if needed.
        if (routeHolder == null) {
            routeHolder = new RouteSectionHolder();
        }
        routeHolder.updateRoute(routeSections, routePoints);
    }

    /**
     * 清除线路
     */
    public void clearRouteSections() {
        // Creates the holder even when clearing, so clearRouteNames always reaches the native
        // engine.
        if (routeHolder == null) {
            routeHolder = new RouteSectionHolder();
        }
        routeHolder.clearRoute();
    }

    public List<Integer> getDataIdsInRect(Rect rect, int zoom) {
        // Forwards directly, without the null guard that most other forwarding methods use.
        return nativeEngine.getDataIds(rect, zoom);
    }

    public void setBlockRouteCities(List<BlockRouteCityData> cityDatas) {
        nativeEngine.setBlockRouteCities(cityDatas);
    }

    public void setBuildingVisible(boolean isShow) {
        nativeEngine.setBuildingVisible(isShow);
    }

    /**
     * 获取经纬度对应城市名称
     *
     * @param point 经纬度
     * @return 城市名称
     */
    public String getCityName(GeoPoint point) {
        // The adapter's resolver wins when it returns a name; a null result falls through to the
        // native lookup.
        if (mapAdapter != null && cityNameResolver != null) {
            String name = cityNameResolver.getCityName(point);
            if (name != null) {
                return name;
            }
        }
        if (nativeEngine == null) {
            // An empty string, not null, when there is no engine.
            return "";
        }
        return nativeEngine.getCityName(point);
    }

    /**
     * 设置host
     */
    public void setHost(String host) {
        if (nativeEngine != null) {
            nativeEngine.setHost(host);
        }
    }

    /**
     * 设置覆盖层
     */
    public void setOverlayEnabled(boolean enabled) {
        // A repeated value does nothing, so the native engine sees only changes; the flag starts
        // false, so an initial false is never forwarded.
        if (overlayEnabledFlag == enabled) {
            return;
        }
        this.overlayEnabledFlag = enabled;
        if (nativeEngine != null) {
            nativeEngine.setOverlayEnabled(enabled);
        }
    }

    /**
     * 启动路况计时
     */
    private void beginTracking() {
        if (nativeEngine != null) {
            nativeEngine.startTrafficTimer();
        }
    }

    /**
     * 结束路况计时
     */
    private void endTracking() {
        if (nativeEngine != null) {
            nativeEngine.stopTrafficTimer();
        }
    }

    /**
     * 地图复位
     */
    public void resetScene() {
        // Resets the camera and marks a redraw so the next drawFrame shows the reset view.
        cameraController.reset();
        needRedraw = true;
    }

    /**
     * 设置立体地图
     *
     * @param enable 地图是否开启3D，默认开启
     */
    public void setEnable3D(boolean enable) {
        // enable3D is stored so onAngleChanged can reuse it.
        enable3D = enable;
        if (navigating) {
            // While navigating, 3D needs both the setting and an active gesture; otherwise either
            // one is enough. Example: not navigating, enable false and a gesture active turn 3D
            // on.
            apply3DEffect(enable && cameraController.isGestureActive());
        } else {
            apply3DEffect(enable || cameraController.isGestureActive());
        }
    }

    /**
     * 设置导航状态
     *
     * @param isNavi 导航状态
     */
    public void setNavigating(boolean isNavi) {
        navigating = isNavi;
    }

    @Override
    public void onAngleChanged(double angle) {
        // Any skew above 1e-10 counts as pitched, so a skew of 0 or tiny rounding noise counts as
        // flat.
        boolean pitched = cameraController.getSkew() > 1e-10;
        if (navigating) {
            // 导航模式：在期望开启3D的情况下与pitch大于0，开启3D;
            apply3DEffect(enable3D && pitched);
        } else {
            // 非导航模式：期望开启或者pitch大于0的情况，开启3D
            apply3DEffect(enable3D || pitched);
        }
        // On devices not reported as high performance, the render mode is reapplied while a
        // gesture is active.
        if (!MapCapability.isHighPerformance() && cameraController.isGestureActive()) {
            nativeEngine.applyRenderMode();
        }
    }

    /**
     * The single place that forwards the 3D flag; it is skipped when there is no native engine.
     */
    private void apply3DEffect(boolean isEnabled) {
        if (nativeEngine != null) {
            nativeEngine.set3DEffectEnabled(isEnabled);
        }
    }

    /**
     * 设置地图是否可用
     *
     * @param isEnable 地图是否可用
     */
    public void setMapEnabled(boolean isEnable) {
        if (nativeEngine != null) {
            nativeEngine.setMapEnabled(isEnable);
        }
    }

    /**
     * 设置楼层
     *
     * @param floor 楼层id
     */
    public void setFloor(int floor) {
        if (nativeEngine != null) {
            nativeEngine.setFloor(floor);
        }
    }

    /**
     * 设置地图上可用室内id信息
     *
     * @param buildings 室内id数据
     */
    public void setBuildingIds(String[] buildings) {
        if (nativeEngine != null) {
            nativeEngine.setBuildingIds(buildings);
        }
    }

    /**
     * 设置地图监听器
     *
     * @param listener 监听
     */
    public void setEngineListener(JNICallback.EngineListener listener) {
        if (nativeEngine != null) {
            nativeEngine.setEngineListener(listener);
        }
    }

    /**
     * 请求data数据
     *
     * @return data id
     */
    public int requestData(int zoom, boolean possibilityHQ) {
        // -1 when there is no native engine.
        if (nativeEngine != null) {
            return nativeEngine.requestData(zoom, possibilityHQ);
        }
        return -1;
    }

    /**
     * 设置瓦片下载层级范围
     * @param id         目标瓦片在Element Manager中的id
     * @param minLevel   最小下载级别
     * @param maxLevel   最大下载级别
    */
    public void setTileOverlayLevels(int id, int minLevel, int maxLevel) {
        if (nativeEngine == null) {
            return;
        }
        nativeEngine.setTileOverlayLevels(id, minLevel, maxLevel);
    }
    

    /**
     * 移除叠加层
     *
     * @param id 目标瓦片在Element Manager中的id
     */
    public void removeTileOverlay(int id) {
        if (nativeEngine != null) {
            nativeEngine.removeTileOverlay(id);
            // Removal marks a redraw; showTileOverlay below does not.
            needRedraw = true;
        }
    }

    /**
     * 显示瓦片数据
     *
     * @param id 目标瓦片在Element Manager中的id
     */
    public void showTileOverlay(int id) {
        if (nativeEngine != null) {
            nativeEngine.showTileOverlay(id);
        }
    }

    /**
     * 设置路况监听器
     *
     * @param cbk 监听
     */
    public void setTrafficCallback(JNICallback.TrafficCallback cbk) {
        if (nativeEngine != null) {
            nativeEngine.setTrafficCallback(cbk);
        }
    }

    /**
     * 设置关于Route的事件监听
     *
     * @param l 关于Route的事件监听
     */
    public void setRouteCallback(JNICallback.RouteCallback l) {
        if (nativeEngine != null) {
            nativeEngine.setRouteCallback(l);
        }
    }

    /**
     * 设置关于Poi的事件监听
     *
     * @param l 关于Poi的事件监听
     */
    public void setPoiCallback(JNICallback.PoiCallback l) {
        if (nativeEngine != null) {
            nativeEngine.setPoiCallback(l);
        }
    }

    /**
     * 设置关于Navigation的事件监听
     */
    public void setNaviCallback(JNICallback.NaviCallback l) {
        if (nativeEngine != null) {
            nativeEngine.setNaviCallback(l);
        }
    }

    /**
     * 设置关于Marker的事件监听
     *
     * @param cbk 关于Marker的事件监听
     */
    public void setMarkerCallback(JNICallback.MarkerCallback cbk) {
        if (nativeEngine != null) {
            nativeEngine.setMarkerCallback(cbk);
        }
    }

    /**
     * 设置点击状态的绑定关系
     *
     * @param switch2Tapped 关联元素
     * @param targetElement 目标元素
     */
    public void linkElements(int switch2Tapped, int targetElement) {
        if (nativeEngine != null) {
            nativeEngine.linkElements(switch2Tapped, targetElement);
        }
    }

    /**
     * 设置缩放方式
     */
    public void setScaleByCenter(boolean scaleByAnchor) {
        // Sets the controller's scale-by-anchor option; setScaleByMapCenter further down sets a
        // different controller option.
        cameraController.setScaleByAnchor(scaleByAnchor);
    }

    /**
     * 改变锚点坐标
     */
    public void setPivot(int px, int py) {
        if (nativeEngine != null) {
            nativeEngine.setPivot(px, py);
        }
    }

    /**
     * 加载指定风格样式文件
     *
     * @param mapStyleFilePath 风格样式文件路径
     */
    public void loadStyleFile(String mapStyleFilePath) {
        if (nativeEngine != null) {
            nativeEngine.loadStyleFile(mapStyleFilePath);
        }
    }

    /**
     * 获取地图语言，默认中文
     */
    public MapLanguage getLanguage() {
        // The language manager is created lazily by whichever of these three methods runs first.
        if (languageManager == null) {
            languageManager = new LanguageManager();
        }
        return languageManager.getLanguage();
    }

    /**
     * 增加语言切换监听器
     */
    public void addLanguageListener(MapLanguageChangeListener languageListener) {
        if (languageManager == null) {
            languageManager = new LanguageManager();
        }
        languageManager.addListener(languageListener);
    }

    /**
     * 移除语言监听器
     */
    public void removeLanguageListener(MapLanguageChangeListener languageListener) {
        if (languageManager == null) {
            languageManager = new LanguageManager();
        }
        languageManager.removeListener(languageListener);
    }

    /**
     * 点击检测
     */
    public TappedElement getTappedElement(float x, float y) {
        if (nativeEngine != null) {
            return nativeEngine.getTappedElement(x, y);
        }
        return null;
    }

    @Override
    public String toString() {
        // The text is the map state's toString, or empty when there is no map state.
        StringBuilder stateMsg = new StringBuilder();
        if (mapState != null) {
            String mapMsg = mapState.toString();
            stateMsg.append(mapMsg);
        }
        return stateMsg.toString();
    }

    /**
     * 获取画布
     */
    public DrawCanvas getDrawCanvas() {
        return drawCanvas;
    }

    /**
     * 给地图设置路线
     */
    public void setBlockRoute(String block) {
        blockRoute = block;
    }

    /**
     * 获取地图的路线
     */
    public String getBlockRoute() {
        return blockRoute;
    }

    /**
     * 是否显示室内图
     */
    public void setIndoorEnabled(boolean show) {
        // mapAdapter is set in init, so calls made before init are ignored.
        if (mapAdapter == null) {
            return;
        }
        // The indoor layer is created here if init has not made it yet.
        if(indoorManager == null) {
            indoorManager = new IndoorLayer(this, mapAdapter.getEngineConfig());
        }

        indoorManager.setEnabled(show);
    }

    /**
     * 室内图是否可用
     */
    public boolean isIndoorAvailable() {
        if (indoorManager == null){
            return false;
        }

        return indoorManager.isAvailable();
    }

    /**
     * 选择室内图楼层
     */
    public void switchIndoorFloor() {
        // Switching needs an available indoor map; otherwise the call is ignored.
        if (indoorManager == null || !indoorManager.isAvailable()) {
            return;
        }

        indoorManager.switchFloor();
    }

    /**
     * 获取存储管理类
     */
    public StorageManager getStorage() {
        return storage;
    }

    /**
     * 设置地图上的兴趣面点覆盖物是否显示
     */
    public void setPoiVisible(boolean visible) {
        if (nativeEngine != null) {
            nativeEngine.setPoiVisible(visible);
        }
    }

    /**
     * 设置地图上道路的覆盖物是否显示
     */
    public void setRoadVisible(boolean visible) {
        if (nativeEngine != null) {
            nativeEngine.setRoadVisible(visible);
        }
    }

    /**
     * 设置是否以地图中心缩放
     */
    public void setScaleByMapCenter(boolean scaleByMapCenter) {
        if (cameraController != null) {
            cameraController.setScaleByMapCenter(scaleByMapCenter);
        }
    }

    /**
     * 获取底图内核版本
     *
     * @return obj
     */
    public String getVersion() {
        // null when there is no native engine.
        String version = null;
        if (nativeEngine != null) {
            version = nativeEngine.getVersion();
        }
        return version;
    }

    /**
     * 底图渲染状态
     */
    @Deprecated
    protected boolean isAnimating() {
        // Reports the native frame-ready state, the same check drawFrame makes before drawing and
        // capturing a snapshot.
        if (nativeEngine != null) {
            return nativeEngine.isFrameReady();
        }
        return false;
    }


    /**
     * 选定楼层
     *
     * @param buildingId 楼ID
     * @param floorName  被选中的楼层名
     */
    public void selectFloor(String buildingId, String floorName) {
        if (nativeEngine == null) {
            return;
        }
        nativeEngine.selectFloor(buildingId, floorName);
    }

    /**
     * 获取可用poi列表
     */
    public ArrayList<MapPoi> getPois() {
        // Returns null, not an empty list, when there is no native engine.
        if (nativeEngine == null) {
            return null;
        }
        return nativeEngine.getPois();
    }

    /**
     * 获取当前楼id标识
     */
    public String getBuildingId() {
        if (nativeEngine == null) {
            return null;
        }
        return nativeEngine.getBuildingId();
    }

    /**
     * 获取当前楼层名称
     */
    public String getFloorName() {
        if (nativeEngine == null) {
            return null;
        }
        return nativeEngine.getFloorName();
    }

    /**
     * 查询指定类型的任务是否在运行
     */
    public boolean isTaskRunning(int taskId) {
        if(nativeEngine == null)
            return false;
        return nativeEngine.isTaskRunning(taskId);
    }

    /**
     * Only one load-finished callback is kept; setting another replaces it.
     */
    public void setLoadFinishedCallback(JNICallback.MapLoadFinishedCallback mapLoadFinishedCallback) {
        this.loadFinishedCallback = mapLoadFinishedCallback;
    }

    /**
     * Does nothing when no callback is set.
     */
    public void notifyMapLoaded(){
        if(loadFinishedCallback != null){
            loadFinishedCallback.onMapLoadFinished();
        }
    }

    /**
     * OpenGL任务
     */
    public interface GlTask {

        /**
         * @param gl GL图形的处理
         */
        void execute(GL10 gl);
    }

    /**
     * One snapshot job: the element drawn into it, the callback that receives the bitmap, the
     * bounds the camera fits, and the output size in pixels, which is read from the center of the
     * screen.
     */
    private class SnapshotRequest {
        private com.tencent.map.lib.element.DrawableElement element;
        private SnapshotCallback callback;
        private Rect bounds;
        private int snapshotWidth;
        private int snapshotHeight;

        private static final int STATE_PENDING = 1;
        private static final int STATE_COMPLETED = 2;
        /**
         * state starts at 0, which is neither pending nor completed; markCompleted moves it to
         * completed.
         */
        private int state;
        // Record retried times of capture.
        private int retryCount;

        /**
         * Synchronized so a completion made on one thread is seen by isDone on another.
         */
        public synchronized boolean isDone() {
            return state == STATE_COMPLETED;
        }

        public synchronized void markCompleted() {
            state = STATE_COMPLETED;
            // Completion also clears the retry count that drawFrame uses.
            retryCount = 0;
        }

        public boolean isPending() {
            return state == STATE_PENDING;
        }
    }

    /**
     * Keeps snapshot requests in arrival order and works on the head one; the public methods lock
     * the queue object, and the list has its own lock for peeking and removal.
     */
    private class SnapshotQueue {
        private final ArrayList<SnapshotRequest> requests = new ArrayList<SnapshotRequest>();
        private SnapshotRequest currentRequest;

        /**
         * Looks at the head without removing it; a request leaves the list only through
         * finishRequest.
         */
        private SnapshotRequest peekRequest() {
            SnapshotRequest request = null;
            synchronized (requests) {
                if (requests.size() > 0) {
                    request = requests.get(0);
                }
            }
            return request;
        }

        public boolean isQueueEmpty() {
            synchronized (requests) {
                return requests == null || requests.isEmpty(); 
            }
        }

        /**
         * Returns null for an empty queue. A head request in the pending state is finished and
         * dropped without drawing; otherwise the camera enters snapshot mode and fits the
         * request's bounds.
         */
        public synchronized SnapshotRequest takeRequest(GL10 gl) {
            currentRequest = peekRequest();
            if (currentRequest == null) {
                return null;
            }

            if (currentRequest.isPending()) {
                finishRequest(currentRequest);
                return null;
            }

            cameraController.beginSnapshot();

            // Draw current frame.
            Rect bounds = currentRequest.bounds;
            int snapshotWidth = currentRequest.snapshotWidth;
            int snapshotHeight = currentRequest.snapshotHeight;

            Rect paddingRect = new Rect();
            // A padding of 20 density-independent pixels is converted to pixels with the screen
            // density.
            int PADDING = (int) (SystemUtil.getDensity(context) * 20);
            // The insets center the snapshot area on screen and add the padding. Example: screen
            // width 1080, snapshot width 600 and density 3 give (1080 - 600) / 2 + 60 = 300 on
            // each side.
            paddingRect.left = paddingRect.right = (screenRect.width() - snapshotWidth) / 2 + PADDING;
            paddingRect.top = paddingRect.bottom = (screenRect.height() - snapshotHeight) / 2 + PADDING;

            // Fitting the bounds inside these insets places them within the centered area that
            // readPixels later copies.
            cameraController.fitBounds(bounds, paddingRect);

            return currentRequest;
        }

        public synchronized void drawSnapshot(GL10 gl, DrawCanvas canvas, Projection projection) {
            if (null == nativeEngine) {
                return;
            }

            // Only the request's own element is drawn, with preDraw first when it supports it; the
            // map elements are not drawn on snapshot frames.
            com.tencent.map.lib.element.DrawableElement e = currentRequest.element;
            if (e != null) {
                if (e instanceof com.tencent.map.lib.element.PreDrawElement) {
                    ((com.tencent.map.lib.element.PreDrawElement) e).preDraw(canvas, projection);
                }
                e.draw(canvas, projection);
            }
            // Flushes so the element is on screen before the capture.
            canvas.flush();
        }

        public synchronized void captureSnapshot(GL10 gl, DrawCanvas canvas, Projection projection) {
            // There is nothing to capture without a current request or while it is pending.
            if (currentRequest == null || currentRequest.isPending()) {
                return;
            }

            int snapshotWid = currentRequest.snapshotWidth;
            int snapshotHei = currentRequest.snapshotHeight;

            SnapshotCallback snapshotCallback = currentRequest.callback;
            com.tencent.map.lib.element.DrawableElement element = currentRequest.element;
            Bitmap bm = readPixels(gl, snapshotWid, snapshotHei);

            // The callback fires at most once: a request already completed is skipped, and
            // finishRequest below completes this one.
            if (snapshotCallback != null && !currentRequest.isDone()) {
                snapshotCallback.onSnapshotReady(bm, element);
            }

            finishRequest(currentRequest);
        }

        /**
         * Null or already completed requests are ignored, so finishing twice does not end snapshot
         * mode twice.
         */
        private void finishRequest(SnapshotRequest request) {
            if (request == null || request.isDone()) {
                return;
            }
            request.markCompleted();
            synchronized (requests) {
                requests.remove(request);
            }
            // Ends the camera snapshot mode started in takeRequest.
            cameraController.endSnapshot();
        }

        private Bitmap readPixels(GL10 gl, int snapshotWid, int snapshotHei) {
            // 申请capture图需要用到的内存,length or capacity
            int w = snapshotWid;
            int h = snapshotHei;

            // Two buffers of w times h ints: one filled by GL and one for the converted bitmap
            // pixels.
            int[] b = new int[w * h];
            int[] bt = new int[w * h];
            IntBuffer buf = IntBuffer.wrap(b);
            buf.position(0);
            // Reads the centered w by h block, the same centering takeRequest uses before adding
            // its padding.
            int paddingLeft = (screenRect.width() - w) / 2;
            int paddingTop = (screenRect.height() - h) / 2;
            gl.glReadPixels(paddingLeft, paddingTop, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE,
                    buf);
            // 算出在重新绘制整个bitmap的时候所作的偏移量
            int offset1, offset2;
            int stride = w;
            int height = h;
            // GL rows start at the bottom, so row i is written to row height - i - 1; with height
            // 4, row 0 becomes row 3.
            for (int i = 0; i < height; i++) {
                offset1 = i * stride;
                offset2 = (height - i - 1) * stride;
                for (int j = 0; j < stride; j++) {
                    int texturePixel = b[offset1 + j];
                    // Swaps the bytes at bits 16–23 and 0–7 and keeps the other two, turning the
                    // RGBA byte order read from GL into the int layout Bitmap takes. Example:
                    // 0x11223344 becomes 0x11443322.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0xff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    bt[offset2 + j] = pixel;
                }
            }

            Bitmap bitmap;
            try {
                // RGB_565 stores no alpha, so any transparency in the read pixels is dropped from
                // the result.
                bitmap = Bitmap.createBitmap(bt, w, h, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                bitmap = Bitmap.createBitmap(bt, w, h, Bitmap.Config.RGB_565);
            }
            return bitmap;
        }
    }

    /**
     * Keeps the last route sections and points so route names can be restored when the language
     * switches back to Chinese.
     */
    private class RouteSectionHolder implements MapLanguageChangeListener {
        /**
         * 路线段
         *
         */
        private List<MapRouteSectionWithName> routeSections;
        /**
         * 路线点
         *
         */
        private List<GeoPoint> routePoints;

        /**
         * 构造函数
         */
        public RouteSectionHolder() {
            // Registers itself on creation; onDestroy calls unregisterListener.
            addLanguageListener(this);
        }

        /**
         * 解除监听器
         */
        public void unregisterListener() {
            removeLanguageListener(this);
        }

        /**
         * 更新路由
         *
         * @param sections 路线段
         * @param points   路线点
         */
        public void updateRoute(List<MapRouteSectionWithName> sections, List<GeoPoint> points) {
            routeSections = sections;
            routePoints = points;
            // The lists are stored as given and sent to the native engine at once.
            nativeEngine.addRouteNames(sections, points);
        }

        /**
         * 清除路由
         */
        public void clearRoute() {
            nativeEngine.clearRouteNames();
            routeSections = null;
            routePoints = null;
        }

        @Override
        public void onLanguageChange(MapLanguage language) {
            // Chinese re-adds the stored names when both lists exist; any other language clears
            // the native route names but keeps the lists.
            if (language == MapLanguage.LAN_CHINESE) {
                if (routeSections != null && routePoints != null) {
                    nativeEngine.addRouteNames(routeSections, routePoints);
                }
            } else {
                nativeEngine.clearRouteNames();
            }
        }
    }

    private class LanguageManager {
        /**
         * The lock makes each contains check and its add or remove one step, so the same listener
         * is never added twice.
         */
        private List<MapLanguageChangeListener> listeners = new CopyOnWriteArrayList<MapLanguageChangeListener>();

        public LanguageManager() {
        }

        public MapLanguage getLanguage() {
            if (nativeEngine == null) {
                // Chinese is returned when there is no engine and for every language type other
                // than 1.
                return MapLanguage.LAN_CHINESE;
            }
            if (nativeEngine.getLanguageType() == 1) {
                return MapLanguage.LAN_ENGLISH;
            } else {
                return MapLanguage.LAN_CHINESE;
            }
        }

        public void addListener(MapLanguageChangeListener listener) {
            // Null listeners are ignored.
            if (listener == null) {
                return;
            }
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }

        public void removeListener(MapLanguageChangeListener listener) {
            if (listener == null) {
                return;
            }
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }
}
