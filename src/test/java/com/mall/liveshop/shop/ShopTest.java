/*
 * Tests the shop screens in Robolectric against TestApp's server: the category list and its name
 * search, the home search, shop detail, the map with navigation, and the city pickers. The helpers
 * build on one another: login waits for the location update, openCategory opens the first home
 * category, and openDetail opens that list's first shop. Each waits until its screen has content.
 * Map navigation is checked through the messages logged under one log tag. One test sets the
 * liveshop.location system property, which tearDown clears so later tests start without it.
 */
package com.mall.liveshop.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.shop.ShopDetailFragment;
import com.mall.liveshop.ui.shop.ShopMapFragment;
import com.mall.liveshop.ui.shop.ShopPhoneFragment;
import com.mall.liveshop.ui.shop.search.CitySelectFragment;
import com.mall.liveshop.ui.shop.search.SearchCityFragment;
import com.mall.liveshop.ui.shop.search.SearchShopItemsFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static com.mall.liveshop.TestApp.args;
import static com.mall.liveshop.TestApp.nextIntent;
import static com.mall.liveshop.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
        System.clearProperty("liveshop.location");
    }

    @Test
    public void categoryCellListsItsShopsWithDistanceAndTheSearchBoxSearchesByName() {
        Activity cat = openCategory();
        AdapterView<?> list = cat.findViewById(R.id.listView);
        // screenText joins the visible texts with newlines: name, distance, category and address,
        // then the discount badge and its text when the shop has one.
        assertEquals("老北京涮肉\n2.7km\n美食\n朝阳区建国路89号\n惠\n满100减20\n", TestApp.screenText(list));

        EditText search = cat.findViewById(R.id.et_shop_name);
        // Typing filters the list by name. Clearing the box reloads the category's own list, which
        // then has one shop again.
        search.setText("酒");
        TestApp.waitUntil(() -> TestApp.screenText(list).startsWith("悦来酒店"));
        assertEquals("悦来酒店\n1.6km\n酒店\n朝阳区三里屯路19号\n", TestApp.screenText(list));
        search.setText("");
        TestApp.waitUntil(() -> TestApp.screenText(list).startsWith("老北京涮肉"));
        assertEquals(1, list.getCount());

        list.getChildAt(0).performClick();
        // args pulls the fragment arguments from the next started intent; the first row is shop id
        // 1.
        assertEquals(1, args(nextIntent(), ShopDetailFragment.class).getInt("shopid"));
    }

    @Test
    public void homeSearchListsShopsByNameAndSendSearchesWithoutACategory() {
        // The home search passes its text into the category screen's search box and lists the
        // matching shop.
        Activity main = login();
        ((EditText) main.findViewById(R.id.et_shop_name)).setText("KTV");
        main.findViewById(R.id.btn_search_by_shop_name).performClick();
        Activity cat = TestApp.next();
        AdapterView<?> list = cat.findViewById(R.id.listView);
        EditText search = cat.findViewById(R.id.et_shop_name);
        TestApp.waitUntil(() -> list.getCount() == 1);
        assertEquals("KTV", search.getText().toString());
        assertTrue(TestApp.screenText(list).startsWith("星光KTV\n"));

        // cleared with no category: nothing reloads; typing and send search by name within the district
        search.setText("");
        // The condition holds at once, so this only passes through TestApp's wait before the count
        // is checked.
        TestApp.waitUntil(() -> true);
        assertEquals(1, list.getCount());
        search.setText("美");
        // The editor's send action runs the search; the shop found has no discount, so its
        // discount section is GONE.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestApp.waitUntil(() -> TestApp.screenText(list).startsWith("美丽人生美发"));
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lin_preferential).getVisibility());
    }

    @Test
    public void detailShowsTheShopCallsAndItsMapButtonsOpenTheMap() {
        Activity detail = openDetail();
        assertEquals("老北京涮肉", text(detail, R.id.tv_name));
        assertEquals("朝阳区建国路89号", text(detail, R.id.tv_address));
        assertEquals("10:00-22:00", text(detail, R.id.tv_open_time));
        assertEquals("朝阳区", text(detail, R.id.btn_shop_map));
        AdapterView<?> pics = detail.findViewById(R.id.gridView);
        // Two pictures; the adapter items are image URLs, and the second ends in the given path.
        assertEquals(2, pics.getCount());
        assertTrue(pics.getAdapter().getItem(1).toString().endsWith("img/shop_1_b.png"));

        // The call button starts a dial intent rather than a call. Both map buttons then pass the
        // same coordinates, name and address to ShopMapFragment.
        detail.findViewById(R.id.btn_call_phone).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000001", dial.getData().toString());
        for (int id : new int[]{R.id.btn_shop_map, R.id.btn_go_map}) {
            TestApp.idle();
            detail.findViewById(id).performClick();
            Bundle map = args(nextIntent(), ShopMapFragment.class);
            assertEquals(39.9087, map.getDouble("lat"), 1e-9);
            assertEquals(116.4705, map.getDouble("lng"), 1e-9);
            assertEquals("老北京涮肉", map.getString("shop_name"));
            assertEquals("朝阳区建国路89号", map.getString("shop_adress"));
        }

        // a shop the server doesn't know leaves the screen empty
        Bundle missing = new Bundle();
        // Id 99 is unknown to the server. Once loading is done the name is empty, the gallery is
        // empty, and no button starts anything.
        missing.putInt("shopid", 99);
        ActivityManagerUtils.startActivity(detail, ShopDetailFragment.class, missing);
        Activity blank = TestApp.next();
        TestApp.waitUntil(() -> true);
        assertEquals("", text(blank, R.id.tv_name));
        assertEquals(0, ((AdapterView<?>) blank.findViewById(R.id.gridView)).getCount());
        for (int id : new int[]{R.id.btn_call_phone, R.id.btn_shop_map, R.id.btn_go_map}) {
            TestApp.click(blank.findViewById(id));   // no shop to dial or show
            assertNull(nextIntent());
        }
    }

    @Test
    public void mapShowsTheShopAndNavigatesFromTheLatestFixByCar() {
        Activity detail = openDetail();
        detail.findViewById(R.id.btn_go_map).performClick();
        Activity map = TestApp.next();
        assertEquals("位置信息", text(map, R.id.base_title));
        assertEquals("老北京涮肉", text(map, R.id.tv_name));
        assertEquals("朝阳区建国路89号", text(map, R.id.tv_address));
        // The map view's first child is a TextView that describes the camera position and zoom and
        // one marker line per shop.
        assertEquals("camera 39.9087,116.4705 zoom 16.0\n▼ 老北京涮肉 (39.9087,116.4705)\n",
                ((TextView) ((ViewGroup) map.findViewById(R.id.view_map)).getChildAt(0)).getText().toString());

        // The route is read from the last AmapNaviPage log message: from the current position to
        // the shop, no waypoints, in DRIVER mode.
        map.findViewById(R.id.iv_daohang).performClick();
        TestApp.idle();
        assertTrue(lastRoute().endsWith(" (39.9219,116.4436) -> 朝阳区建国路89号 (39.9087,116.4705), 0 waypoints, DRIVER"));
        // the next fix from the location stand-in reaches the map through event 1000007
        System.setProperty("liveshop.location", "39.95,116.4,北京,北京,东城区,101010100");
        // 600 ms of main-looper time lets the new position arrive before navigation is asked
        // again, so the route now starts from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        map.findViewById(R.id.iv_daohang).performClick();
        TestApp.idle();
        assertTrue(lastRoute(), lastRoute().matches("route: \\S*东城区 \\(39.95,116.4\\) -> 朝阳区建国路89号 .*DRIVER"));
    }

    @Test
    public void unlinkedScreensOpenWithTheirLayoutsAndCancelClosesCitySearch() {
        // The launcher is only a starting context; its own start is consumed so the next activity
        // is the one opened below.
        Activity launcher = TestApp.launch(LauncherActivity.class);
        nextIntent();
        // These screens are opened directly, with null arguments; each must inflate exactly one
        // child into base_content.
        for (Class<?> cls : new Class<?>[]{SearchShopItemsFragment.class, ShopPhoneFragment.class}) {
            Activity screen = open(launcher, cls);
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.base_content)).getChildCount());
        }
        Activity city = open(launcher, CitySelectFragment.class);
        assertEquals("选择城市", text(city, R.id.base_title));
        for (int id : new int[]{R.id.oldGridView, R.id.hotGridView, R.id.cityGridView}) {
            // Each of the three city grids holds six entries.
            assertEquals(6, ((AdapterView<?>) city.findViewById(id)).getCount());
        }
        city.findViewById(R.id.view_search).performClick();
        Activity search = TestApp.next();
        assertEquals("选择城市", text(search, R.id.base_title));
        assertEquals("[输入城市名]\n取消\n", TestApp.screenText(search.findViewById(R.id.base_content)));
        // Cancel finishes only the search screen; the city picker beneath it stays open.
        search.findViewById(R.id.btn_cancel).performClick();
        assertTrue(search.isFinishing());
        assertFalse(city.isFinishing());
    }

    private Activity login() {
        Activity main = TestApp.login("13800000001");
        // the location stand-in's fix reaches app.me and the home page's district
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return main;
    }

    private Activity openCategory() {
        // The home category grid loads asynchronously, so the wait for its first cell precedes the
        // click.
        Activity main = login();
        AdapterView<?> grid = main.findViewById(R.id.gridView);
        TestApp.waitUntil(() -> TestApp.screenText(grid).startsWith("美食"));
        grid.getChildAt(0).performClick();
        Activity cat = TestApp.next();
        AdapterView<?> list = cat.findViewById(R.id.listView);
        TestApp.waitUntil(() -> list.getCount() > 0);
        return cat;
    }

    private Activity openDetail() {
        Activity cat = openCategory();
        ((AdapterView<?>) cat.findViewById(R.id.listView)).getChildAt(0).performClick();
        Activity detail = TestApp.next();
        // The detail loads asynchronously; a non-empty name marks it as filled.
        TestApp.waitUntil(() -> !text(detail, R.id.tv_name).isEmpty());
        return detail;
    }

    /**
     * Opens a screen by class through the app's own starter, with no arguments, and returns the
     * activity started.
     */
    private static Activity open(Activity from, Class<?> cls) {
        ActivityManagerUtils.startActivity(from, cls, null);
        return TestApp.next();
    }

    /**
     * Returns the newest navigation log message; with none logged, get(-1) throws.
     */
    private static String lastRoute() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AmapNaviPage");
        return logs.get(logs.size() - 1).msg;
    }
}
