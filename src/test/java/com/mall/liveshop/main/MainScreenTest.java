/*
 * Robolectric tests that drive the main screen end to end against the local test server, which is
 * started before each test and stopped after it. Each test logs in through the launcher with
 * openMain, then clicks views and reads the intents queued for TestApp.nextIntent. The areas
 * covered are tabs, location-based shop lists, banners, categories, live rooms, the version-update
 * popup, daily sign-in and QR scanning. Asynchronous results are awaited with TestApp.waitUntil,
 * and the main looper is advanced by a set time only where an animation or a repeating location
 * fix needs it. Some tests first change server data with http(...) or switch the API URL system
 * property.
 */
package com.mall.liveshop.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.ContainerActivity;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.base.WebViewFragment;
import com.mall.liveshop.ui.live.LiveWatchFragment;
import com.mall.liveshop.ui.main.JiFenMallFragment;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.ui.order.QrCodePayFragment;
import com.mall.liveshop.ui.shop.ShopCategoryFragment;
import com.mall.liveshop.utils.LocalStorage;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import javax.imageio.ImageIO;

import static com.mall.liveshop.TestApp.args;
import static com.mall.liveshop.TestApp.http;
import static com.mall.liveshop.TestApp.nextIntent;
import static com.mall.liveshop.TestApp.resOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The Robolectric application: it is used to grant permissions, set the installed version name
     * and peek at started activities.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Runs queued main-thread work before the server stops, so tasks the test left pending
        // still reach a running server.
        TestApp.idle();
        TestApp.stopServer();
    }

    @Test
    public void tabsSwitchThePagerAndTabOneOpensThePointsMall() {
        MainActivity main = openMain("13800000001");
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Each tab label is followed by a newline, so this string proves three tabs in this order.
        assertEquals("首页\n积分兑换\n我的\n", TestApp.screenText(tabs));
        // Tab 0 starts selected, shown by its hover icon.
        assertEquals(R.drawable.main_tab_hover_1, icon(tabs, 0));
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Tab 1 does not move the pager. It starts the points mall in a ContainerActivity with
        // from=0, and only its icon switches to hover while the pager stays at 0.
        tabs.getChildAt(1).performClick();
        Intent mall = nextIntent();
        assertEquals(JiFenMallFragment.class.getName(), mall.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertEquals(0, mall.getBundleExtra(ContainerActivity.FRAGMENT_ARGS).getInt("from"));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.main_tab_hover_2, icon(tabs, 1));
        // Posting bus event 1000008 puts the icons back to tab 0 selected and tab 1 normal, as the
        // next two asserts check.
        BusManager.postEvent(new EventMessenger(1000008));
        assertEquals(R.drawable.main_tab_hover_1, icon(tabs, 0));
        assertEquals(R.drawable.main_tab_normal_2, icon(tabs, 1));
    }

    @Test
    public void locationFixShowsTheDistrictItsShopsAndThePickedCity() {
        MainActivity main = openMain("13800000001");
        TextView city = main.findViewById(R.id.tv_city_name);
        // The location fix stores the latitude in app.me. The district resolved from it goes into
        // the header and into LocalStorage under "my_location".
        assertEquals(39.9219, app.me.lat, 1e-6);
        assertEquals("朝阳区", city.getText().toString());
        assertEquals("朝阳区", LocalStorage.getItem("my_location"));
        AdapterView<?> good = main.findViewById(R.id.gridView_ad);
        AdapterView<?> nearby = main.findViewById(R.id.listView);
        // Both lists load asynchronously. For this district the server yields 3 recommended shops
        // and 4 nearby ones.
        TestApp.waitUntil(() -> good.getCount() == 3 && nearby.getCount() == 4);
        View row = nearby.getAdapter().getView(0, null, nearby);
        String text = TestApp.screenText(row);
        // (?s) lets .* span newlines. The row text must contain a distance line of its own, such
        // as "1.2km" or "800m".
        assertTrue(text, text.matches("(?s).*\\n[0-9.]+k?m\\n.*"));
        row.findViewById(R.id.iv_shop_call).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:010-6500000"));
        // Position 1 is bound once into a new view and once into row, which still holds shop 0.
        // Equal open times show that reuse overwrites that field and does not keep shop 0's value.
        View fresh = nearby.getAdapter().getView(1, null, nearby);
        View reused = nearby.getAdapter().getView(1, row, nearby);   // a row scrolled out and back in as another shop
        assertEquals(TestApp.text(fresh, R.id.tv_open_time), TestApp.text(reused, R.id.tv_open_time));

        ((EditText) main.findViewById(R.id.et_shop_name)).setText("KTV");
        // A name search opens ShopCategoryFragment with both the current district and the typed
        // name.
        main.findViewById(R.id.btn_search_by_shop_name).performClick();
        Bundle search = args(nextIntent(), ShopCategoryFragment.class);
        assertEquals("朝阳区", search.getString("district"));
        assertEquals("KTV", search.getString("name"));

        // Flushes earlier work so the dialog found below is the city picker opened by this click.
        TestApp.idle();
        main.findViewById(R.id.btn_select_city).performClick();
        TestApp.idle();
        // The picker lists the located district first and the city second. Picking item 1 renames
        // the header and reloads both lists, which then hold 4 and 5 entries.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("朝阳区", picker.getListView().getAdapter().getItem(0));
        assertEquals("北京", picker.getListView().getAdapter().getItem(1));
        shadowOf(picker.getListView()).performItemClick(1);
        assertEquals("北京", city.getText().toString());
        TestApp.waitUntil(() -> good.getCount() == 4 && nearby.getCount() == 5);
    }

    @Test
    public void bannerCategoriesAndLiveRoomsComeFromTheServer() throws Exception {
        // Adds a second live room on the server before the screen loads, so the live grid should
        // show two rooms.
        http("POST", "zhiBo/room?userId=4&title=" + URLEncoder.encode("今晚秒杀", "UTF-8"));   // a second live room
        MainActivity main = openMain("13800000001");
        ViewGroup banners = main.findViewById(R.id.view_ad_banners);
        TestApp.waitUntil(() -> banners.getChildCount() == 1);
        ViewPager pager = banners.getChildAt(0).findViewById(R.id.view_pager);
        int first = pager.getCurrentItem();
        // Every page child is clicked because the current banner page is not fixed. Only the first
        // queued intent is checked, and the rest are drained on the next lines.
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
        Bundle web = args(nextIntent(), WebViewFragment.class);
        assertEquals("新店开业", web.getString("title"));
        assertTrue(web.getString("url").endsWith("img/banner_1.png"));
        while (nextIntent() != null) ;
        // The banner must advance on its own past the page it started on.
        TestApp.waitUntil(() -> pager.getCurrentItem() > first);

        AdapterView<?> grid = main.findViewById(R.id.gridView);
        // The category grid has 10 cells. The cell at position 1 carries category id 2 and sends
        // the current district with it.
        assertEquals(10, grid.getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("酒店", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(R.drawable.ic_dg_02, resOf(cell, R.id.iv_image));
        cell.performClick();
        Bundle category = args(nextIntent(), ShopCategoryFragment.class);
        assertEquals(2, category.getInt("categoryid"));
        assertEquals("朝阳区", category.getString("district"));

        AdapterView<?> live = main.findViewById(R.id.gridViewLive);
        // With rooms present the live block stays visible. A new room shows 0 watchers, and rooms
        // keep the server's order.
        TestApp.waitUntil(() -> live.getCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_live_block).getVisibility());
        View room = live.getAdapter().getView(0, null, live);
        assertEquals("0人观看", ((TextView) room.findViewById(R.id.tv_watch_number)).getText().toString());
        assertEquals("围巾上新", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚秒杀", ((TextView) live.getAdapter().getView(1, null, live).findViewById(R.id.tv_title)).getText().toString());
        room.performClick();
        // A click on the room passes the room as a JSON string that holds its host, userId 2.
        assertTrue(args(nextIntent(), LiveWatchFragment.class).getString("shop_item_info").contains("\"userId\":2"));
    }

    @Test
    public void withNoLiveRoomsTheBlockIsHidden() throws Exception {
        // Deleting room 2 leaves no room for the block to show, so it must become GONE.
        http("DELETE", "zhiBo/room/2");
        MainActivity main = openMain("13800000001");
        TestApp.waitUntil(() -> main.findViewById(R.id.lin_live_block).getVisibility() == View.GONE);
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // The installed version v1.2.4 is below the server's v1.2.5, so the update popup appears
        // with that version and its notes.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "v1.2.4";
        openMain("13800000001");
        TestApp.waitUntil(() -> TestApp.popup() != null);
        View popup = TestApp.popup();
        assertEquals("ver:v1.2.5", ((TextView) popup.findViewById(R.id.tv_latestVer)).getText().toString());
        assertEquals("修复已知问题", ((TextView) popup.findViewById(R.id.tv_des)).getText().toString());
        // Tapping update downloads update.apk into the files dir (20000 bytes, progress 100). It
        // then starts ACTION_VIEW on the FileProvider content URI with the APK MIME type.
        popup.findViewById(R.id.view_update).performClick();
        TestApp.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.mall.liveshop.fileprovider/files/update.apk", install.getData().toString());
        assertEquals(20000, new File(application.getFilesDir(), "update.apk").length());
        assertEquals(100, ((ProgressBar) popup.findViewById(R.id.progressBar)).getProgress());
        popup.findViewById(R.id.view_cancel).performClick();
        assertNull(TestApp.popup());
    }

    @Test
    public void aForcedUpdateCannotBeCancelledOrLeft() {
        // For v1.1.0 the popup comes up as a forced update, with its cancel view disabled.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionName = "v1.1.0";
        MainActivity main = openMain("13800000001");
        TestApp.waitUntil(() -> TestApp.popup() != null);
        View popup = TestApp.popup();
        assertFalse(popup.findViewById(R.id.view_cancel).isEnabled());
        popup.findViewById(R.id.view_cancel).performClick();
        // Neither the disabled cancel nor back dismisses the popup or finishes the activity.
        main.onBackPressed();
        TestApp.idle();
        assertSame(popup, TestApp.popup());
        assertFalse(main.isFinishing());
    }

    @Test
    public void signingInFromTheStripAndThePopup() throws Exception {
        MainActivity main = openMain("13800000001");
        TextView points = main.findViewById(R.id.tv_day_fen);
        AdapterView<?> strip = main.findViewById(R.id.gridViewSign);
        // User 1 starts with 3000.0 points, and the strip always shows 7 days.
        TestApp.waitUntil(() -> points.getText().toString().equals("3000.0"));
        assertEquals(7, strip.getCount());
        // The first sign-in adds 5 points (3000.0 to 3005.0) and sets the consecutive-day count to
        // 1. Day 1's cell then shows 5.0, today's MM.dd date and the blue background.
        main.findViewById(R.id.btn_do_sign).performClick();
        TestApp.waitUntil(() -> "签到成功!".equals(TestApp.lastToast()) && points.getText().toString().equals("3005.0"));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_get_fen)).getText().toString());
        View day1 = strip.getAdapter().getView(0, null, strip);
        assertEquals("5.0", ((TextView) day1.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(new SimpleDateFormat("MM.dd").format(new Date()), ((TextView) day1.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(R.drawable.home_jifen_bk_blue, shadowOf(day1.findViewById(R.id.lin_fen).getBackground()).getCreatedFromResId());
        // A second sign-in on the same day is refused with a toast, and no points are added.
        main.findViewById(R.id.btn_do_sign).performClick();
        TestApp.waitUntil(() -> "今日已签到!".equals(TestApp.lastToast()));

        // The sign popup shows the same total. Day 1's coin is gold and day 2's is still gray.
        main.findViewById(R.id.btn_sign_block).performClick();
        TestApp.idle();
        View popup = TestApp.popup();
        TextView total = popup.findViewById(R.id.tv_jifen);
        TestApp.waitUntil(() -> total.getText().toString().equals("3005.0"));
        assertEquals(R.drawable.icon_goldcoin01, resOf(popup, R.id.iv_jifen_1));
        assertEquals(R.drawable.icon_graycoin02, resOf(popup, R.id.iv_jifen_2));
        // The remind switch sets isNeedRemind to 1 in app.me and on the server, which a fresh raw
        // login confirms.
        popup.findViewById(R.id.iv_sign_tixing).performClick();
        TestApp.waitUntil(() -> app.me.isNeedRemind == 1);
        assertEquals(R.drawable.btn_open, resOf(popup, R.id.iv_sign_tixing));
        assertTrue(http("POST", "login", "{\"mobile\":\"13800000001\",\"password\":\"123456\"}").contains("\"isNeedRemind\":1"));
        popup.findViewById(R.id.btn_close).performClick();
        assertNull(TestApp.popup());
    }

    @Test
    public void signingAfterTheFirstSignInfoFailedWaitsForItOrFetchesIt() {
        // Keeps the working API URL so it can be restored after the home page's requests have been
        // made to fail.
        String url = System.getProperty("liveshop.api.url");
        MainActivity main = openMain("13800000001", "http://127.0.0.1:1/");   // the home page's requests fail
        main.findViewById(R.id.btn_sign_block).performClick();
        TestApp.idle();
        View popup = TestApp.popup();
        TestApp.waitUntil(() -> TestApp.lastToast().startsWith("网络请求失败"));
        TestApp.click(popup.findViewById(R.id.btn_sign));   // no sign info yet: nothing to sign with
        TestApp.click(popup.findViewById(R.id.btn_close));
        // With the URL restored, the strip's sign button must still end in a successful sign-in
        // worth 5 points, although the first sign-info load failed.
        System.setProperty("liveshop.api.url", url);
        TestApp.click(main, R.id.btn_do_sign);
        TextView points = main.findViewById(R.id.tv_day_fen);
        TestApp.waitUntil(() -> "签到成功!".equals(TestApp.lastToast()) && points.getText().toString().equals("3005.0"));
    }

    @Test
    public void onTheSeventhDayTheWheelSignsWithThePointsOfItsSegment() {
        // User 13800000003 gets the wheel popup. The test waits until iv_image is hidden, then
        // clicks the wheel's start child and confirms the dialog that follows.
        openMain("13800000003");
        TestApp.waitUntil(() -> TestApp.popup() != null);
        View popup = TestApp.popup();
        WheelSurfView wheel = popup.findViewById(R.id.wheelSurfView2);
        TestApp.waitUntil(() -> popup.findViewById(R.id.iv_image).getVisibility() == View.GONE);
        ((ViewGroup) wheel).getChildAt(1).performClick();
        TestApp.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Four seconds of looper time let the spin animation settle at its final rotation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Maps the final rotation to a segment counted the other way round. For example, 250°
        // gives (360−250)=110, and 110/60≈1.83 rounds to segment 2, which is worth 30 points. A
        // rotation of 0 gives 360%360=0, which is segment 0.
        float turned = ((ViewGroup) wheel).getChildAt(0).getRotation() % 360;
        int segment = Math.round(((360 - turned) % 360) / 60) % 6;
        // Points for segments 0 to 5 in the order the segment formula counts them.
        double[] wheelPoints = {10, 20, 30, 50, 80, 100};
        // Waits until the integral has moved off its starting 1000, then expects exactly 1000 plus
        // the chosen segment's points.
        TestApp.waitUntil(() -> "签到成功!".equals(TestApp.lastToast()) && app.me.integral != 1000);
        assertEquals(1000 + wheelPoints[segment], app.me.integral, 1e-6);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aScannedNumericQrCodeOpensThePaymentPageOfThatShop() throws Exception {
        MainActivity main = openMain("13800000001");
        // The scanner needs storage and camera permissions on top of those openMain grants.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // "1" opens the payment page with shopid 1. Non-numeric text and a 16-digit number start
        // nothing.
        assertEquals(1, args(scan(main, "1"), QrCodePayFragment.class).getInt("shopid"));
        assertNull(scan(main, "hello"));
        assertNull(scan(main, "6901234567892123"));   // a long barcode is no shop id
    }

    /**
     * Clicks scan and checks that CaptureActivity was started for a result. It renders text as a
     * 200×200 QR PNG and points liveshop.scan.image at that file, then creates the capture
     * activity, which must decode the same text into "codedContent". Its result is fed back to
     * main, and the method returns whatever main starts next, or null.
     */
    private Intent scan(MainActivity main, String text) throws Exception {
        main.findViewById(R.id.btn_scan_qr_code).performClick();
        TestApp.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        while (nextIntent() != null) ;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // A set matrix bit becomes a black pixel (0), and every other pixel is white (0xffffff).
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File png = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", png);
        System.setProperty("liveshop.scan.image", png.getPath());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).create().get();
        assertEquals(text, shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return nextIntent();
    }

    /** Logs in and opens the main screen; an API url given is the one the main screen's requests go to. */
    private MainActivity openMain(String mobile, String... apiUrl) {
        // Grants location, phone-state and storage permissions before launch, so start-up does not
        // stop at a permission request.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.launch(LauncherActivity.class);
        Activity login = TestApp.next();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login must have started the next activity before the API URL is switched, so login
        // itself still reaches the normal server.
        TestApp.waitUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        if (apiUrl.length > 0) System.setProperty("liveshop.api.url", apiUrl[0]);
        MainActivity main = (MainActivity) TestApp.next();
        // the stand-in repeats its fix every 500 ms; the second one reaches the home page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    /**
     * Returns the drawable resource id set on the iv_icon of tab i.
     */
    private static int icon(ViewGroup tabs, int i) {
        return resOf(tabs.getChildAt(i), R.id.iv_icon);
    }
}
