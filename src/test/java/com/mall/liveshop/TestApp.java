package com.mall.liveshop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.ContainerActivity;
import com.mall.liveshop.stubserver.StubServer;
import com.mall.liveshop.stubserver.TcpStubServer;
import com.mall.liveshop.ui.login.LoginType;
import com.mall.liveshop.ui.login.LoginUtils;
import com.mall.liveshop.ui.main.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as it joins itself under Robolectric, against the stub server on 127.0.0.1. */
public final class TestApp {
    public static StubServer server;
    public static TcpStubServer tcp;

    /** Starts a freshly seeded stub server (HTTP and TCP) and points the app's settings at it. */
    public static StubServer startServer() throws Exception {
        stopServer();
        server = StubServer.start(0);
        tcp = new TcpStubServer(0);
        tcp.start();
        System.setProperty("liveshop.api.url", "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("liveshop.tcp.host", "127.0.0.1");
        System.setProperty("liveshop.tcp.port", String.valueOf(tcp.getPort()));
        return server;
    }

    public static void stopServer() {
        idle(); // lets ButterKnife's click debounce re-arm before the next test
        if (server != null) server.stop();
        if (tcp != null) tcp.stop();
        server = null;
        tcp = null;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    /** Builds and shows the activity the app started last, as the system would. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity was started");
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (replies from the server arrive on it), a frame at a time, so
     * that layout passes scheduled for the next frame run too.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The content of the popup window shown last, or null when none is showing. */
    public static View popup() {
        android.widget.PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** The texts and hints of the shown views, one per line, in screen order. */
    public static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && tv.getHint() != null) text = "[" + tv.getHint() + "]";
            if (tv instanceof EditText && text.isEmpty()) text = "[input]";
            if (!text.isEmpty()) sb.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Grants MainActivity's permissions, logs in from the launcher by mobile (password 123456), opens the next screen. */
    public static Activity login(String mobile) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity launcher = launch(LauncherActivity.class);
        next();
        app.me = null;
        LoginUtils.onLogin(launcher, mobile, "123456", LoginType.mobile, null);
        waitUntil(() -> app.me != null && shadowOf(application).peekNextStartedActivity() != null);
        return next();
    }

    /** The screen's fragment in android.R.id.content. */
    public static Fragment fragment(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The next started activity's intent, taken off the queue. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The arguments of a ContainerActivity intent, once it is seen to host that fragment. */
    public static Bundle args(Intent intent, Class<?> fragment) {
        assertEquals(fragment.getName(), intent.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        return intent.getBundleExtra(ContainerActivity.FRAGMENT_ARGS);
    }

    /** The drawable resource that the ImageView id under root shows. */
    public static int resOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A request straight to the stub server, with an optional JSON body; its reply body. */
    public static String http(String method, String path, String... json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (json.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(json[0].getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Screens are never destroyed under Robolectric; their bus subscriptions must not outlive the test. */
    public static void unregister(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            BusManager.unregister(f);
            unregister(f.getChildFragmentManager().getFragments());
        }
    }
}
