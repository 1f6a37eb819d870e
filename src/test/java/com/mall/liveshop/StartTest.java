/*
 * Checks a new user's first start against the stub server: the launcher finishes itself and opens
 * a ContainerActivity with the login fields and buttons visible, and leaving that screen by back
 * and the popup's OK finishes it and clears the saved username, password and login type.
 */
package com.mall.liveshop;

import android.app.Activity;
import android.view.View;

import com.mall.liveshop.base.ContainerActivity;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.utils.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each test gets a freshly seeded server; tearDown's stopServer also drains the main looper.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void newUserStartsOnTheLoginScreenAndLeavingClearsTheSavedLogin() {
        Activity launcher = TestApp.launch(LauncherActivity.class);
        Activity login = TestApp.next();
        assertTrue(login instanceof ContainerActivity);
        assertTrue(launcher.isFinishing());
        for (int id : new int[]{R.id.et_phoneNumber, R.id.et_password, R.id.tv_login, R.id.tv_register,
                R.id.tv_forgetPassword, R.id.btn_weixin_login}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }

        // Saved after the login screen is up, so the empty values checked below can only come from
        // leaving.
        LocalStorage.setItem("username", "13800000001");
        LocalStorage.setItem("password", "123456");
        LocalStorage.setItem("loginType", "2");
        login.onBackPressed();
        // The popup only shows once queued main-thread work has run.
        TestApp.idle();
        View dialog = TestApp.popup();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_ok).performClick();
        TestApp.idle();
        assertTrue(login.isFinishing());
        assertEquals("", LocalStorage.getItem("username"));
        assertEquals("", LocalStorage.getItem("password"));
        assertEquals("", LocalStorage.getItem("loginType"));
    }
}
