/*
 * Exercises the user centre tab of the main screen in Robolectric against TestApp's server.
 * openUserCenter logs in by typing credentials and can replace the share setting before the main
 * screen is taken. It then switches to tab 2. The tests check the shown profile values and where
 * each button leads, run the withdrawal form with its checks, SMS countdown and server-side
 * balance, and cover sharing, version update and logout. serverBalance reads the balance from the
 * server so effects can be checked beyond what the screen shows.
 */
package com.mall.liveshop.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiCommon;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.ui.main.JiFenMallFragment;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.ui.order.OrderItemsFragment;
import com.mall.liveshop.ui.user.address.AddressFragment;
import com.mall.liveshop.ui.user.cash.ApplyCashFragment;
import com.mall.liveshop.ui.user.cash.CashFragment;
import com.mall.liveshop.utils.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.mall.liveshop.TestApp.click;
import static com.mall.liveshop.TestApp.fragment;
import static com.mall.liveshop.TestApp.text;
import static com.mall.liveshop.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * Shared by setUp, the launch wait and the package-manager edits of the version test.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Grants the listed permissions before any screen starts, so the app finds them already
        // held.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Idle runs pending main-looper work while the server is still up, before it is stopped.
        TestApp.idle();
        TestApp.stopServer();
    }

    @Test
    public void userCentreShowsTheUserAndRefreshesBalanceAndPointsEachTimeItShows() {
        MainActivity main = openUserCenter();
        assertEquals("小明", text(main, R.id.tv_nickname));
        assertEquals("500.00", text(main, R.id.tv_balance));
        assertEquals("当前版本:v1.2.5", text(main, R.id.tv_vername));
        assertEquals("100积分+5元现金", text(main, R.id.tv_share_txt));
        // Points and the head image load after the screen shows, so both are awaited instead of
        // asserted at once.
        TestApp.waitUntil(() -> text(main, R.id.tv_integral).equals("3000.0"));
        TestApp.waitUntil(() -> ((ImageView) main.findViewById(R.id.iv_headimage)).getDrawable() != null);

        int[] code = new int[1];
        // Withdraws 120 through the API behind the screen. The shown balance stays 500.00 until
        // the tab is left and shown again, when it reads 380.00 (500 - 120).
        ApiCommon.getMoney(1, "wx_xm", "小明", 120, res -> code[0] = 1);
        TestApp.waitUntil(() -> code[0] == 1);
        assertEquals("500.00", text(main, R.id.tv_balance));
        tab(main, 0);
        tab(main, 2);
        TestApp.waitUntil(() -> text(main, R.id.tv_balance).equals("380.00"));
    }

    @Test
    public void itsButtonsOpenOrdersAddressesBalanceAndRedeem() {
        MainActivity main = openUserCenter();
        int[] orderButtons = {R.id.btn_get_orders, R.id.btn_get_orders_0, R.id.btn_get_orders_1, R.id.btn_get_orders_2,
                R.id.btn_get_orders_3};
        // The order buttons, in array order, open the order list on tabs 0 to 4.
        for (int i = 0; i < orderButtons.length; i++) {
            click(main, orderButtons[i]);
            Activity orders = TestApp.next();
            assertTrue(fragment(orders) instanceof OrderItemsFragment);
            assertEquals(i, ((ViewPager) orders.findViewById(R.id.vp_viewpager)).getCurrentItem());
        }
        click(main, R.id.btn_my_address);
        assertTrue(fragment(TestApp.next()) instanceof AddressFragment);
        click(main, R.id.btn_tixian);
        assertTrue(fragment(TestApp.next()) instanceof CashFragment);
        click(main, R.id.btn_duihuan);
        Activity mall = TestApp.next();
        assertTrue(fragment(mall) instanceof JiFenMallFragment);
        // The redeem button opens the points mall with argument from = 2.
        assertEquals(2, fragment(mall).getArguments().getInt("from"));
    }

    @Test
    public void withdrawalOfTheWholeBalanceGoesToTheServer() {
        MainActivity main = openUserCenter();
        click(main, R.id.btn_tixian);
        Activity cash = TestApp.next();
        assertEquals("500.00", text(cash, R.id.tv_balance));
        click(cash, R.id.btn_apply_cash);
        Activity apply = TestApp.next();
        assertTrue(fragment(apply) instanceof ApplyCashFragment);
        assertEquals("500.00", text(apply, R.id.tv_balance));
        assertEquals("500.00", text(apply, R.id.tv_can_use_balance));
        // The all-in button fills in the whole balance as a whole number: 500.00 becomes "500".
        click(apply, R.id.btn_all_in);
        assertEquals("500", text(apply, R.id.et_amount));

        EditText account = apply.findViewById(R.id.et_account);
        // The account hint follows the chosen payout method.
        click(apply, R.id.btn_ali_pay);
        assertEquals("请输入支付宝帐号", account.getHint().toString());
        click(apply, R.id.btn_weixin_pay);
        assertEquals("请输入微信帐号", account.getHint().toString());

        TextView send = apply.findViewById(R.id.btn_send_code);
        // A ten-digit number is refused with a toast. An eleven-digit one sends a code, starts a
        // 60-second countdown and disables the button; it counts down each second and re-enables
        // at the end.
        type(apply, R.id.et_mobile, "1380000000");
        click(apply, R.id.btn_send_code);
        assertEquals("请输入正确的手机号!", TestApp.lastToast());
        type(apply, R.id.et_mobile, "13800000001");
        click(apply, R.id.btn_send_code);
        TestApp.waitUntil(() -> "60S".contentEquals(send.getText()));
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59S", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        type(apply, R.id.et_account, "wx_xm");
        type(apply, R.id.et_real_name, "小明");
        // The server reveals the code it sent. Appending a digit makes it wrong, the server
        // refuses it and the balance stays 500, while the right code withdraws all of it.
        String code = TestApp.server.smsCode("13800000001");
        type(apply, R.id.et_authCode, code + "0");
        click(apply, R.id.btn_submit);
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.lastToast()));
        assertEquals(500.0, serverBalance(), 0);
        type(apply, R.id.et_authCode, code);
        click(apply, R.id.btn_submit);
        TestApp.waitUntil(() -> "提现请求成功,请等待后台审核!".equals(TestApp.lastToast()));
        assertEquals(0.0, serverBalance(), 0);
    }

    @Test
    public void withdrawalRefusesABadAmountAndEmptyFields() {
        MainActivity main = openUserCenter();
        click(main, R.id.btn_tixian);
        click(TestApp.next(), R.id.btn_apply_cash);
        Activity apply = TestApp.next();
        // Columns: amount, account, real name, mobile, code, expected toast. Each row has one bad
        // field, checked from left to right. "12.5" shows that only whole amounts pass, "501"
        // exceeds the 500 balance, and the account message names WeChat, the method in use by
        // default.
        String[][] cases = {
                {"", "wx", "小明", "13800000001", "1", "请输入正确的金额!"},
                {"12.5", "wx", "小明", "13800000001", "1", "请输入正确的金额!"},
                {"501", "wx", "小明", "13800000001", "1", "提现金额大于余额!"},
                {"100", "", "小明", "13800000001", "1", "请输入微信帐号!"},
                {"100", "wx", "", "13800000001", "1", "请输入真实姓名!"},
                {"100", "wx", "小明", "", "1", "请输入手机号!"},
                {"100", "wx", "小明", "13800000001", "", "请输入验证码!"}};
        for (String[] c : cases) {
            type(apply, R.id.et_amount, c[0]);
            type(apply, R.id.et_account, c[1]);
            type(apply, R.id.et_real_name, c[2]);
            type(apply, R.id.et_mobile, c[3]);
            type(apply, R.id.et_authCode, c[4]);
            click(apply, R.id.btn_submit);
            assertEquals(c[5], TestApp.lastToast());
        }
        // After switching to Alipay the empty-account message names that method; no case reaches
        // the server, so the balance stays 500.
        click(apply, R.id.btn_ali_pay);
        type(apply, R.id.et_account, "");
        click(apply, R.id.btn_submit);
        assertEquals("请输入支付宝帐号!", TestApp.lastToast());
        assertEquals(500.0, serverBalance(), 0);
    }

    @Test
    public void aShareSettingWithoutBothPartsLeavesTheShareTextEmpty() {
        // Null, empty and a value without a cash part each leave the share text empty.
        for (String setting : new String[]{null, "", "100"}) {
            MainActivity main = openUserCenter(setting);
            assertEquals("", text(main, R.id.tv_share_txt));
            LocalStorage.setItem("username", "");   // the next start shows the login screen again
        }
    }

    @Test
    public void shareOffersFriendsAndMomentsAndWeChatIsNotInstalled() {
        MainActivity main = openUserCenter();
        // Each share option in the popup reports the missing WeChat client and closes the popup;
        // cancel also closes it.
        for (int id : new int[]{R.id.btn_share_friend, R.id.btn_share_moment}) {
            click(main, R.id.btn_share);
            View popup = TestApp.popup();
            assertNotNull(popup);
            popup.findViewById(id).performClick();
            TestApp.idle();
            assertEquals("请先安装微信客户端!", TestApp.lastToast());
            assertNull(TestApp.popup());
        }
        click(main, R.id.btn_share);
        TestApp.popup().findViewById(R.id.btn_cancel).performClick();
        assertNull(TestApp.popup());
    }

    @Test
    public void serviceDialsVersionUpdateAnswersAndLogoutShowsTheLoginScreen() {
        MainActivity main = openUserCenter();
        click(main, R.id.btn_customer_service);
        Intent dial = TestApp.nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        click(main, R.id.btn_ver_update);
        TestApp.waitUntil(() -> "已是最新版本,不需要更新!".equals(TestApp.lastToast()));
        // Clearing toasts makes the next wait see a new toast rather than the one already shown.
        ShadowToast.reset();
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "v1.3.0";
        click(main, R.id.btn_ver_update);   // newer than the server's: no downgrade offered
        TestApp.waitUntil(() -> "已是最新版本,不需要更新!".equals(TestApp.lastToast()));
        assertNull(TestApp.popup());
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "v1.2.4";
        click(main, R.id.btn_ver_update);
        TestApp.waitUntil(() -> TestApp.popup() != null);
        // Only an installed version older than the server's v1.2.5 brings up the update popup,
        // which names that version.
        assertEquals("ver:v1.2.5", ((TextView) TestApp.popup().findViewById(R.id.tv_latestVer)).getText().toString());
        TestApp.popup().findViewById(R.id.view_cancel).performClick();
        TestApp.idle();

        // Logout clears the stored username, password and login type, finishes the main screen and
        // opens the login screen.
        click(main, R.id.btn_logout);
        assertTrue(main.isFinishing());
        assertEquals("", LocalStorage.getItem("username"));
        assertEquals("", LocalStorage.getItem("password"));
        assertEquals("", LocalStorage.getItem("loginType"));
        Activity login = TestApp.next();
        assertTrue(fragment(login) instanceof LoginFragment);
        // Android destroys the finished main screen after the login screen is up; that must not close it.
        new android.app.Instrumentation().callActivityOnDestroy(main);
        assertFalse(login.isFinishing());
    }

    /** Logs in and opens the user centre; a share setting given replaces the server's. */
    private MainActivity openUserCenter(String... shareSetting) {
        // Uses the real login form. The wait ends once the main screen is queued, and app.me is
        // filled by then, so a given setting replaces the server's before the main screen is
        // built.
        TestApp.launch(LauncherActivity.class);
        Activity login = TestApp.next();
        type(login, R.id.et_phoneNumber, "13800000001");
        type(login, R.id.et_password, "123456");
        click(login, R.id.tv_login);
        TestApp.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        if (shareSetting.length > 0) app.me.integralMoneyToShare = shareSetting[0];
        MainActivity main = (MainActivity) TestApp.next();
        tab(main, 2);
        return main;
    }

    private double serverBalance() {
        // Starts at -1 so the wait ends only when the server's balance, which is never negative,
        // has arrived.
        double[] balance = {-1};
        ApiUser.refreshBalance(res -> balance[0] = res.data.get("balance").getAsDouble());
        TestApp.waitUntil(() -> balance[0] >= 0);
        return balance[0];
    }

    private static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(i).performClick();
        TestApp.idle();
    }
}
