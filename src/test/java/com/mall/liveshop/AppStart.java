package com.mall.liveshop;

import android.app.Activity;

import com.mall.liveshop.ui.main.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): starts the stub server, runs the launcher, prints the screen and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.startServer();
        TestApp.launch(LauncherActivity.class);
        Activity screen = TestApp.next();
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        System.out.print(TestApp.screenText(screen.getWindow().getDecorView()));
        System.out.println("== screenshot: " + TestApp.screenshot(screen, "start").getAbsolutePath());
        TestApp.stopServer();
    }
}
