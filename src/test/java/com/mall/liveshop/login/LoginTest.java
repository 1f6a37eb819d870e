/*
 * Robolectric tests for sign-in flows against TestApp's local server: phone login, saved login at
 * launch, registration with an SMS code, password reset, WeChat sign-in and pay replies, and
 * leaving the main screen. Screens are driven through TestApp's helpers. Results are read from
 * started activities, toasts, popups and the LocalStorage keys username, password and loginType.
 * WeChat replies are built as intents that the entry activities are created from, and bus events
 * are collected by onEvent while the test is registered.
 */
package com.mall.liveshop.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.jifen.SetJiFenPasswordFragment;
import com.mall.liveshop.ui.live.setting.StartLivingShopFragment;
import com.mall.liveshop.ui.login.ForgetFragment;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.ui.login.RegisterFragment;
import com.mall.liveshop.ui.login.ResetPasswordFragment;
import com.mall.liveshop.ui.login.SetRegisterPasswordFragment;
import com.mall.liveshop.ui.login.SoftProtocolFragment;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.wxapi.WXEntryActivity;
import com.mall.liveshop.wxapi.WXPayEntryActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.mall.liveshop.TestApp.click;
import static com.mall.liveshop.TestApp.fragment;
import static com.mall.liveshop.TestApp.text;
import static com.mall.liveshop.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Collects EventMessenger.from values while this test is registered on the bus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Location, phone-state and storage permissions are granted before any test launches an
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void phoneLoginOpensMainOrTheAnchorsLiveSetup() {
        Activity login = start();
        // An empty user name is checked before the password. A wrong password toasts the server's
        // message, starts nothing and leaves the login screen open.
        login(login, "", "123456");
        assertEquals("请输入用户名!", TestApp.lastToast());
        login(login, "13800000001", "");
        assertEquals("请输入密码!", TestApp.lastToast());
        login(login, "13800000001", "bad");
        TestApp.waitUntil(() -> "用户名或密码错误".equals(TestApp.lastToast()));
        assertNull(started());
        assertFalse(login.isFinishing());

        // Success opens MainActivity, finishes the login screen and stores loginType "2".
        login(login, "13800000001", "123456");
        assertTrue(waitNext() instanceof MainActivity);
        assertTrue(login.isFinishing());
        assertEquals("2", LocalStorage.getItem("loginType"));

        // Empty values clear the saved login so the launcher shows the login screen again. The
        // account 13800000002 then opens StartLivingShopFragment instead of MainActivity.
        save("", "", "");
        Activity login2 = start();
        login(login2, "13800000002", "123456");
        assertTrue(fragment(waitNext()) instanceof StartLivingShopFragment);
        assertTrue(login2.isFinishing());
    }

    @Test
    public void savedLoginLogsInAtStartAndARefusedOneShowsTheLoginScreen() {
        // A saved login with type "2" logs in at launch and opens MainActivity.
        save("13800000001", "123456", "2");
        assertTrue(startedFromLauncher() instanceof MainActivity);
        // a login saved without its type logs in by mobile
        save("13800000001", "123456", "");
        // A saved login refused by the server falls back to LoginFragment with the server's toast
        // and clears the saved user name and password.
        assertTrue(startedFromLauncher() instanceof MainActivity);

        save("13800000001", "bad", "2");
        Activity next = startedFromLauncher();
        assertTrue(fragment(next) instanceof LoginFragment);
        assertEquals("用户名或密码错误", TestApp.lastToast());
        assertEquals("", LocalStorage.getItem("username"));
        assertEquals("", LocalStorage.getItem("password"));
    }

    @Test
    public void registerVerifiesTheCodeSetsThePasswordAndThePointsPassword() {
        Activity login = start();
        click(login, R.id.tv_register);
        Activity reg = TestApp.next();
        assertTrue(fragment(reg) instanceof RegisterFragment);
        TextView send = reg.findViewById(R.id.tv_sendAuthCode);
        // A 10-digit number leaves the send button disabled and 11 digits enable it. Sending
        // starts a countdown at 60S that reads 59S one second later, with the button disabled
        // meanwhile.
        type(reg, R.id.et_phoneNumber, "1390000000");
        assertFalse(send.isEnabled());
        type(reg, R.id.et_phoneNumber, "13900000009");
        assertTrue(send.isEnabled());
        send.performClick();
        TestApp.waitUntil(() -> "60S".contentEquals(send.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S", send.getText().toString());
        assertFalse(send.isEnabled());

        // A touch on the root view must hide the soft keyboard that was shown for the phone field.
        View field = reg.findViewById(R.id.et_phoneNumber);
        InputMethodManager imm = (InputMethodManager) reg.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        long t = SystemClock.uptimeMillis();
        reg.findViewById(R.id.view_root).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());

        // The server's issued code with an extra digit is refused with a toast and nothing
        // started. The right code opens ResetPasswordFragment with from = 0 and finishes the
        // register screen.
        String code = TestApp.server.smsCode("13900000009");
        type(reg, R.id.et_authCode, code + "9");
        click(reg, R.id.tv_submit);
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.lastToast()));
        assertNull(started());
        type(reg, R.id.et_authCode, code);
        click(reg, R.id.tv_submit);
        Activity reset = waitNext();
        assertTrue(fragment(reset) instanceof ResetPasswordFragment);
        assertEquals(0, fragment(reset).getArguments().getInt("from"));
        assertTrue(reg.isFinishing());

        // Matching passwords show the success popup; 2 seconds later the points-password screen
        // opens.
        type(reset, R.id.et_newPassword, "abc123");
        type(reset, R.id.et_password, "abc123");
        click(reset, R.id.tv_submit);
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("注册成功!", text(TestApp.popup(), R.id.tv_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity jf = TestApp.next();
        assertTrue(fragment(jf) instanceof SetJiFenPasswordFragment);

        type(jf, R.id.et_newPassword, "111222");
        type(jf, R.id.et_password, "111222");
        click(jf, R.id.tv_submit);
        TestApp.waitUntil(() -> TestApp.popup() != null && "设置积分密码成功!".equals(text(TestApp.popup(), R.id.tv_text)));
        // The stored points password is read back through the login API and must equal the one
        // just set.
        String[] pay = new String[1];
        ApiUser.login("13900000009", "abc123", "2",
                res -> pay[0] = res.data.getAsJsonObject("user").get("integralPayPassword").getAsString(), null);
        TestApp.waitUntil(() -> pay[0] != null);
        assertEquals("111222", pay[0]);
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        Activity login = start();
        click(login, R.id.tv_forgetPassword);
        Activity forget = TestApp.next();
        assertTrue(fragment(forget) instanceof ForgetFragment);
        type(forget, R.id.et_phoneNumber, "13800000001");
        click(forget, R.id.tv_sendAuthCode);
        // The code is typed only once the server has issued it; the reset screen then opens with
        // from = 1 and the forget screen finishes.
        TestApp.waitUntil(() -> TestApp.server.smsCode("13800000001") != null);
        type(forget, R.id.et_authCode, TestApp.server.smsCode("13800000001"));
        click(forget, R.id.tv_submit);
        Activity reset = waitNext();
        assertEquals(1, fragment(reset).getArguments().getInt("from"));
        assertTrue(forget.isFinishing());

        type(reset, R.id.et_newPassword, "654321");
        // Mismatched confirmation only toasts. Once matching, the success popup shows and the
        // reset screen finishes after 2 seconds.
        type(reset, R.id.et_password, "654320");
        click(reset, R.id.tv_submit);
        assertEquals("两次输入的密码不一致!", TestApp.lastToast());
        type(reset, R.id.et_password, "654321");
        click(reset, R.id.tv_submit);
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("修改密码成功!", text(TestApp.popup(), R.id.tv_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reset.isFinishing());

        // The old password is refused and only the new one opens MainActivity.
        login(login, "13800000001", "123456");
        TestApp.waitUntil(() -> "用户名或密码错误".equals(TestApp.lastToast()));
        login(login, "13800000001", "654321");
        assertTrue(waitNext() instanceof MainActivity);
    }

    @Test
    public void weixinLoginAsksToInstallWeChat() {
        Activity login = start();
        // The click toasts and starts nothing.
        click(login, R.id.btn_weixin_login);
        assertEquals("请先安装微信客户端！", TestApp.lastToast());
        assertNull(started());
    }

    @Test
    public void weixinEntryActivitiesHandleWeChatsResponses() {
        // Registered only around the pay replies and unregistered in finally, so a failing
        // assertion does not leave the test on the bus.
        BusManager.register(this);
        try {
            PayResp ok = new PayResp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            // A successful pay reply (command 5) finishes the entry activity and toasts. A
            // cancelled one toasts a failure. The bus receives from = 2 then from = 4.
            Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, ok, 5))
                    .setup().get();
            assertTrue(pay.isFinishing());
            assertEquals("微信支付成功!", TestApp.lastToast());
            PayResp cancel = new PayResp();
            cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, cancel, 5)).setup();
            assertEquals("支付失败!", TestApp.lastToast());
            assertEquals("[2, 4]", events.toString());
        } finally {
            BusManager.unregister(this);
        }

        // a refused WeChat sign-in reaches the login callback with 1003
        Activity login = start();
        // The login click comes first, then the denied reply is handed to WXEntryActivity as
        // command 1. It finishes and toasts a failure.
        click(login, R.id.btn_weixin_login);
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, denied, 1))
                .setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("登录失败!", TestApp.lastToast());
        // a granted one registers the openid the server gives for the code and logs in with it
        click(login, R.id.btn_weixin_login);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code";
        // The granted reply with a code opens MainActivity, stores loginType "0" and saves a user
        // name beginning with "o".
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, granted, 1)).setup();
        assertTrue(waitNext() instanceof MainActivity);
        assertEquals("0", LocalStorage.getItem("loginType"));
        assertTrue(LocalStorage.getItem("username").startsWith("o"));
    }

    @Test
    public void registerPasswordAndProtocolOpenAsScreens() {
        // Each fragment is opened directly through startActivity and checked by its screen text.
        Activity start = TestApp.launch(LauncherActivity.class);
        ActivityManagerUtils.startActivity(start, SetRegisterPasswordFragment.class, null);
        assertTrue(TestApp.screenText(TestApp.next().getWindow().getDecorView()).contains("设置密码"));
        ActivityManagerUtils.startActivity(start, SoftProtocolFragment.class, null);
        assertTrue(TestApp.screenText(TestApp.next().getWindow().getDecorView()).contains("同意使用协议"));
    }

    @Test
    public void backOnMainAsksToLeaveAndClearsTheSavedLogin() {
        // Back on MainActivity shows a confirm dialog; its OK button finishes the activity and
        // empties all three saved login keys.
        save("13800000001", "123456", "2");
        Activity main = startedFromLauncher();
        main.onBackPressed();
        TestApp.idle();
        View dialog = TestApp.popup();
        assertEquals("确认现在要离开吗？", text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        TestApp.idle();
        assertTrue(main.isFinishing());
        assertEquals("", LocalStorage.getItem("username"));
        assertEquals("", LocalStorage.getItem("password"));
        assertEquals("", LocalStorage.getItem("loginType"));
    }

    /**
     * Otto subscriber; it records events only while registered in the pay test.
     */
    @Subscribe
    public void onEvent(EventMessenger e) {
        events.add(e.from);
    }

    /**
     * Takes the activity the launcher starts, without waiting, as the login screen.
     */
    private Activity start() {
        TestApp.launch(LauncherActivity.class);
        return TestApp.next();
    }

    /**
     * Waits for the launcher's start, since a saved login is checked with the server first.
     */
    private Activity startedFromLauncher() {
        TestApp.launch(LauncherActivity.class);
        return waitNext();
    }

    /**
     * Empty strings stand for no saved login.
     */
    private void save(String user, String password, String type) {
        LocalStorage.setItem("username", user);
        LocalStorage.setItem("password", password);
        LocalStorage.setItem("loginType", type);
    }

    /**
     * Builds the intent a WeChat reply would arrive with. The response is written into the extras
     * along with the message content, version 0 and package. The checksum extra is computed from
     * those same three values, and the command type is 5 for pay or 1 for sign-in in these tests.
     */
    private Intent fromWeChat(Class<?> cls, BaseResp resp, int command) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0);
        intent.putExtra("_mmessage_appPackage", pkg);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, pkg));
        return intent.putExtra("_wxapi_command_type", command);
    }

    /**
     * Types both fields, even when empty, before clicking login, so each call replaces earlier
     * input.
     */
    private void login(Activity login, String phone, String password) {
        type(login, R.id.et_phoneNumber, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
    }

    /**
     * Idles so pending posts run, then peeks at the next started intent without consuming it.
     */
    private Intent started() {
        TestApp.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Waits for a start, then takes it as an activity via TestApp.next.
     */
    private Activity waitNext() {
        TestApp.waitUntil(() -> started() != null);
        return TestApp.next();
    }
}
