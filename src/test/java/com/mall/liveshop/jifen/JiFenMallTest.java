/*
 * Robolectric tests that drive the points mall against a local test server, logged in as one
 * mobile number whose MainActivity opens the mall from its second tab. Helpers move between
 * screens by waiting until an activity start is queued, taking it through TestApp.next and
 * recording it in opened, so tearDown can unregister every reached activity and its fragments from
 * BusManager. Most flows go from mall or detail to the selection popup, the place-order screen,
 * the address list, submit and the orders list. The payment tests continue into the confirm popup
 * and the password keypad. Rows, popups and balances load asynchronously from the server, so
 * checks poll with TestApp.waitUntil instead of asserting at once.
 */
package com.mall.liveshop.jifen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.ui.jifen.JFProductDetailFragment;
import com.mall.liveshop.ui.jifen.JiFenListFragment;
import com.mall.liveshop.ui.jifen.SearchCategoryFragment;
import com.mall.liveshop.ui.jifen.SetJiFenPasswordFragment;
import com.mall.liveshop.ui.main.JiFenMallFragment;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.ui.order.PlaceOrderFragment;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.mall.liveshop.TestApp.click;
import static com.mall.liveshop.TestApp.fragment;
import static com.mall.liveshop.TestApp.unregister;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall w360dp-h2400dp window gives long pages room to lay out, which matters because
 * several tests count a list's child views and a RecyclerView only creates children for rows that
 * fit on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class JiFenMallTest {
    /**
     * Holds the login activity first and then every activity taken through next(), so tearDown can
     * reach all of them, including ones a test never finishes.
     */
    private final List<Activity> opened = new ArrayList<>();
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server must be up before login, because login and every later screen load their data
        // from it. The logged-in mobile is the one the exchange confirmation shows later.
        TestApp.startServer();
        main = TestApp.login("13800000001");
        opened.add(main);
        assertTrue(main instanceof MainActivity);
    }

    @After
    public void tearDown() {
        // After the server stops, each recorded activity is unregistered from BusManager.
        // Fragments of FragmentActivity instances are unregistered too, so the next test does not
        // start with stale listeners on the bus.
        TestApp.stopServer();
        for (Activity a : opened) {
            BusManager.unregister(a);
            if (a instanceof FragmentActivity) unregister(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        }
    }

    private Activity next() {
        // TestApp.next is only called once the application shadow reports a queued start, so a
        // click whose screen opens asynchronously is not read too early.
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = TestApp.next();
        opened.add(a);
        return a;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View v) {
        return TestApp.screenText(v);
    }

    /**
     * Blocks until the list has exactly count children, so a list that ends up with more or fewer
     * rows makes the wait time out instead of passing.
     */
    private static ViewGroup waitRows(View root, int id, int count) {
        ViewGroup list = root.findViewById(id);
        TestApp.waitUntil(() -> list.getChildCount() == count);
        return list;
    }

    private static View tab(View tabLayout, int i) {
        // A tab layout's first child is its strip, and the strip's i-th child is the clickable tab
        // i.
        return ((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(i);
    }

    /** Opens the mall the way MainActivity's tab 1 does. */
    private Activity openMall() {
        // Tab index 1 of the main tab layout is the entry that starts the mall activity; the
        // assertion confirms the started screen hosts JiFenMallFragment.
        click(((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1));
        Activity mall = next();
        assertTrue(fragment(mall) instanceof JiFenMallFragment);
        return mall;
    }

    private static View page(Activity mall, int i) {
        // Pages are looked up by their position among the mall fragment's child fragments: 0 home,
        // 1 search, 2 can-redeem, 3 cart, matching the bottom bar order checked in
        // mallTabsSwitchItsFourPages.
        return fragment(mall).getChildFragmentManager().getFragments().get(i).getView();
    }

    private Activity openDetail(int goodsId, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", goodsId);
        // The goods id goes under the "id" argument, the same key the tests read back from a
        // detail fragment's arguments.
        ActivityManagerUtils.startActivity(main, JFProductDetailFragment.class, bundle);
        Activity detail = next();
        // Returns only after the goods name appears somewhere on the screen, i.e. once the detail
        // request has filled the page.
        TestApp.waitUntil(() -> text(root(detail)).contains(name));
        return detail;
    }

    private static View selectPopup(Activity detail) {
        click(detail.findViewById(R.id.btn_select_item));
        View popup = TestApp.popup();
        // The stock label contains '%' until the popup's own request fills it in, so waiting for
        // the '%' to disappear ensures the stock and price are real before any button is pressed.
        TestApp.waitUntil(() -> !((TextView) popup.findViewById(R.id.tv_kuicun)).getText().toString().contains("%"));
        return popup;
    }

    /** Redeems one of the goods through the detail popup and submits the order with the saved address. */
    private Activity redeem(int goodsId, String name) {
        // Each step waits for the screen it opens: detail popup, then the place-order activity,
        // then the address list, whose single saved row is picked.
        View popup = selectPopup(openDetail(goodsId, name));
        click(popup.findViewById(R.id.btn_duihuan));
        Activity place = next();
        click(place.findViewById(R.id.btn_select_addr));
        // Clicking the only address row returns to the place-order screen, which is why submit is
        // clicked on place and not on the address activity.
        click(waitRows(root(next()), R.id.listView, 1).getChildAt(0));
        click(place.findViewById(R.id.btn_submit));
        // Submitting opens the orders activity, which callers search with orderRow.
        return next();
    }

    private static View orderRow(Activity orders, String name) {
        for (Fragment f : fragment(orders).getChildFragmentManager().getFragments()) {
            // Only the visible order page with a created view is searched. Within it, the code
            // waits until the name shows and returns the first row whose text contains it.
            if (f.getUserVisibleHint() && f.getView() != null) {
                ViewGroup list = f.getView().findViewById(R.id.listView);
                TestApp.waitUntil(() -> text(list).contains(name));
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (text(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
                }
            }
        }
        // Reached when no visible page has a matching row.
        throw new AssertionError("no row " + name);
    }

    private static void keys(View keypad, int... ids) {
        for (int id : ids) click(keypad.findViewById(id));
    }

    private static double serverPoints() {
        // A one-element array lets the callback write the result. The -1 sentinel works because a
        // balance is never negative, so points[0] >= 0 means the reply has arrived.
        double[] points = {-1};
        ApiUser.refreshBalance(res -> points[0] = res.data.get("integral").getAsDouble());
        TestApp.waitUntil(() -> points[0] >= 0);
        return points[0];
    }

    /**
     * Key ids for the six digits 1 to 6, used where the test types that password on the keypad.
     */
    private static final int[] PASSWORD_123456 = {R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4,
            R.id.btn_num_5, R.id.btn_num_6};

    @Test
    public void mallTabsSwitchItsFourPages() {
        Activity mall = openMall();
        ViewPager pager = mall.findViewById(R.id.vp_viewpager);
        // The bottom bar is the third child of the view that holds the pager.
        ViewGroup bottom = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(2);
        assertEquals("首页\n搜索\n我能兑换\n购物车\n", text(bottom));
        assertEquals(0, pager.getCurrentItem());
        // Visits the tabs in a shuffled order, so each click must set the pager to that tab's own
        // index, not just to the next page.
        for (int i : new int[]{3, 1, 2, 0}) {
            click(bottom.getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
        }
        assertTrue(text(page(mall, 3)).contains("去结算"));
    }

    @Test
    public void homeShowsBannerCategoriesAndPriceBands() {
        Activity mall = openMall();
        View home = page(mall, 0);
        TestApp.waitUntil(() -> ((ViewGroup) home.findViewById(R.id.view_ad_banners)).getChildCount() == 1);
        ViewGroup cats = waitRows(home, R.id.gridView, 4);
        assertEquals("数码\n家居\n食品\n美妆\n", text(cats));
        for (int i = 0; i < 4; i++) {
            ImageView icon = cats.getChildAt(i).findViewById(R.id.iv_image);
            // The icon resource is built from the position: i = 0 gives "ic_jf_01", up to
            // "ic_jf_04" for i = 3. Each icon must come from the matching drawable in the app
            // package.
            assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier(String.format("ic_jf_%02d", i + 1),
                    "drawable", "com.mall.liveshop"), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        ViewGroup goods = home.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> text(goods).contains("坚果礼包") && text(goods).contains("保湿面膜"));
        click(tab(home.findViewById(R.id.fentab), 1));
        // Choosing the second price band reloads the goods; the list then starts with the
        // 1500-point power bank and no longer holds the nut gift box.
        TestApp.waitUntil(() -> text(goods).startsWith("充电宝10000mAh\n1500\n"));
        assertTrue(text(goods).contains("四件套") && !text(goods).contains("坚果礼包"));

        click(cats.getChildAt(1));
        Activity search = next();
        assertTrue(fragment(search) instanceof SearchCategoryFragment);
        // The second category (index 1) opens the search screen with category id 22; its two
        // subcategories are then listed.
        assertEquals(22, fragment(search).getArguments().getInt("categoryid"));
        TestApp.waitUntil(() -> text(search.findViewById(R.id.gridView)).equals("厨具\n床品\n"));

        click(((ViewGroup) goods).getChildAt(1));
        Activity detail = next();
        assertEquals(16, fragment(detail).getArguments().getInt("id"));
        click(home.findViewById(R.id.btn_back));
        // The home page's back button finishes the whole mall activity.
        assertTrue(mall.isFinishing());
    }

    @Test
    public void categorySearchListsTheGoodsOfASubcategoryOrAKeyword() {
        Activity mall = openMall();
        // Bottom-bar entry 1 switches the pager to the search page.
        click(((ViewGroup) ((ViewGroup) mall.findViewById(R.id.vp_viewpager).getParent()).getChildAt(2)).getChildAt(1));
        View search = page(mall, 1);
        ViewGroup subs = search.findViewById(R.id.gridView);
        TestApp.waitUntil(() -> text(subs).equals("耳机\n充电宝\n"));
        assertEquals("数码\n家居\n食品\n美妆\n", text(search.findViewById(R.id.tab_layout)));
        // The category strip is vertical; switching to category 1 swaps the subcategory grid
        // contents synchronously, with no wait.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) ((ViewGroup) search.findViewById(R.id.tab_layout)).getChildAt(0)).getOrientation());
        click(tab(search.findViewById(R.id.tab_layout), 1));
        assertEquals("厨具\n床品\n", text(subs));
        click(tab(search.findViewById(R.id.tab_layout), 0));
        click(subs.getChildAt(1));
        Activity list = next();
        assertTrue(fragment(list) instanceof JiFenListFragment);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The results list is a two-column grid; subcategory 1 of category 0 yields one row, whose
        // click opens detail id 12.
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());
        TestApp.waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("充电宝", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(rows).startsWith("充电宝10000mAh\n1500\n"));
        click(rows.getChildAt(0));
        assertEquals(12, fragment(next()).getArguments().getInt("id"));

        ((EditText) search.findViewById(R.id.et_name)).setText("套");
        click(search.findViewById(R.id.btn_search));
        Activity found = next();
        RecyclerView foundRows = found.findViewById(R.id.recyclerView);
        TestApp.waitUntil(() -> foundRows.getChildCount() == 1);
        assertEquals("搜索结果", ((TextView) found.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(text(foundRows).startsWith("四件套\n1800\n"));
    }

    @Test
    public void canRedeemPageListsOnlyWhatThePointsPayFor() {
        Activity mall = openMall();
        // The can-redeem page must list exactly five goods. The assertions show the 不粘锅 goods is
        // left out while the five named ones are kept.
        ViewGroup grid = waitRows(page(mall, 2), R.id.gridView_fenList, 5);
        String names = text(grid);
        for (String s : new String[]{"蓝牙耳机", "充电宝10000mAh", "坚果礼包", "保湿面膜", "四件套"}) assertTrue(names.contains(s));
        assertFalse(names.contains("不粘锅"));
        click(grid.getChildAt(0));
        // The first grid entry opens detail id 11.
        assertEquals(11, fragment(next()).getArguments().getInt("id"));
    }

    @Test
    public void detailRedeemsNowAsAPointsOrderOrAddsToThePointsCart() {
        Activity detail = openDetail(11, "蓝牙耳机");
        assertTrue(text(root(detail)).contains("蓝牙耳机\n2500\n已售8件\n"));
        waitRows(root(detail), R.id.recyclerView, 2);
        View popup = selectPopup(detail);
        assertTrue(text(popup).startsWith("2500\n库存20件\n"));
        EditText number = popup.findViewById(R.id.et_itemNumber);
        // The minus button does not go below 1. From 19, two presses of plus give 20 and not 21,
        // so the count stops at the stock of 20 shown in the popup.
        click(popup.findViewById(R.id.btn_jian));
        assertEquals("1", number.getText().toString());
        number.setText("19");
        click(popup.findViewById(R.id.btn_add));
        click(popup.findViewById(R.id.btn_add));
        assertEquals("20", number.getText().toString());
        number.setText("2");
        click(popup.findViewById(R.id.btn_duihuan));
        Activity place = next();
        Bundle args = fragment(place).getArguments();
        assertTrue(fragment(place) instanceof PlaceOrderFragment);
        assertEquals(1, args.getInt("isIntegralShop"));
        // The order total is quantity times unit points: 2 x 2500 = 5000. isIntegralShop = 1 marks
        // the order as a points order.
        assertEquals(5000.0, args.getDouble("totalMoney"), 0);
        assertTrue(text(root(place)).contains("蓝牙耳机\n2500\nx2\n"));

        // The popup stays usable after the place-order screen opens, so the same popup is reused
        // to add one unit to the cart.
        number.setText("1");
        click(popup.findViewById(R.id.btn_add_shopping_cart));
        Activity cart = next();
        assertEquals("加入购物车成功!", TestApp.lastToast());
        assertTrue(fragment(cart) instanceof ShoppingCartFragment);
        TestApp.waitUntil(() -> text(root(cart)).contains("蓝牙耳机"));
    }

    @Test
    public void withoutTheGoodsTheDetailAndItsPopupButtonsDoNothing() {
        String url = System.getProperty("liveshop.api.url");
        // Nothing listens on port 1 of the local host, so any request fails. The real URL is kept
        // to restore it before the second half of the test.
        System.setProperty("liveshop.api.url", "http://127.0.0.1:1/");   // the detail's request fails
        Bundle bundle = new Bundle();
        bundle.putInt("id", 11);
        ActivityManagerUtils.startActivity(main, JFProductDetailFragment.class, bundle);
        Activity failed = next();
        TestApp.waitUntil(() -> TestApp.lastToast() != null && TestApp.lastToast().startsWith("网络请求失败"));
        click(failed.findViewById(R.id.btn_select_item));
        // With the goods request failed, the select button opens no popup.
        assertNull(TestApp.popup());

        System.setProperty("liveshop.api.url", url);
        Activity detail = openDetail(11, "蓝牙耳机");
        // The detail loaded with the real URL; only the popup's own request is sent to the failing
        // address.
        System.setProperty("liveshop.api.url", "http://127.0.0.1:1/");   // the popup's request fails
        // Clears earlier toasts so the wait below sees the popup's failure toast, not the
        // detail's.
        ShadowToast.reset();
        click(detail.findViewById(R.id.btn_select_item));
        View popup = TestApp.popup();
        TestApp.waitUntil(() -> TestApp.lastToast() != null && TestApp.lastToast().startsWith("网络请求失败"));
        ((EditText) popup.findViewById(R.id.et_itemNumber)).setText("2");
        for (int id : new int[]{R.id.btn_jian, R.id.btn_add, R.id.btn_duihuan, R.id.btn_add_shopping_cart}) {
            click(popup.findViewById(id));
        }
        // None of the four buttons acts without the popup's data: the count stays 2 and no
        // activity is started.
        assertEquals("2", ((EditText) popup.findViewById(R.id.et_itemNumber)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void exchangeWithThePasswordPaysThePointsOrder() {
        Activity orders = redeem(12, "充电宝10000mAh");
        assertEquals("提交订单成功!", TestApp.lastToast());
        click(orderRow(orders, "充电宝10000mAh").findViewById(R.id.lin_status_pay));
        View confirm = TestApp.popup();
        // The confirmation shows the order's 1500 points and the logged-in mobile.
        assertEquals("1500.0", ((TextView) confirm.findViewById(R.id.tv_gold)).getText().toString());
        assertEquals("13800000001", ((TextView) confirm.findViewById(R.id.tv_mobile)).getText().toString());
        click(confirm.findViewById(R.id.btn_input_password));
        View keypad = TestApp.popup();
        // Five correct digits plus a wrong sixth fill all six slots, as the masked sixth field
        // shows. Deleting it and pressing 6 gives 123456, which the exchange accepts.
        keys(keypad, R.id.btn_num_1, R.id.btn_num_2, R.id.btn_num_3, R.id.btn_num_4, R.id.btn_num_5, R.id.btn_num_9);
        assertEquals("*", ((TextView) keypad.findViewById(R.id.tv_pwd_6)).getText().toString());
        keys(keypad, R.id.btn_num_del, R.id.btn_num_6);
        TestApp.waitUntil(() -> "积分兑换成功!".equals(TestApp.lastToast()));
        // On success no popup remains. Both the cached and the server balance drop by 1500, from
        // 3000 to 1500.
        assertNull(TestApp.popup());
        assertEquals(1500.0, app.me.integral, 0);
        assertEquals(1500.0, serverPoints(), 0);
        TestApp.waitUntil(() -> !text(orderRow(orders, "充电宝10000mAh")).contains("确认兑换"));
    }

    @Test
    public void withNoPasswordTheExchangeSetsOneFirst() {
        Activity orders = redeem(14, "坚果礼包");
        // Clearing the cached password makes the keypad route through the set-password screen
        // first.
        app.me.integralPayPassword = "";
        click(orderRow(orders, "坚果礼包").findViewById(R.id.lin_status_pay));
        click(TestApp.popup().findViewById(R.id.btn_input_password));
        View keypad = TestApp.popup();
        // The keypad popup stays open while the set-password activity starts, so the keypad can be
        // used after that screen closes.
        Activity set = next();
        assertTrue(fragment(set) instanceof SetJiFenPasswordFragment);
        EditText pwd = set.findViewById(R.id.et_password);
        EditText again = set.findViewById(R.id.et_newPassword);
        // Empty input and two differing entries are each refused with their own toast before
        // anything is sent.
        click(set.findViewById(R.id.tv_submit));
        assertEquals("请输入新密码!", TestApp.lastToast());
        pwd.setText("098765");
        again.setText("09876");
        click(set.findViewById(R.id.tv_submit));
        assertEquals("两次输入的密码不一致!", TestApp.lastToast());
        again.setText("098765");
        click(set.findViewById(R.id.tv_submit));
        TestApp.waitUntil(() -> TestApp.popup() != null && text(TestApp.popup()).contains("设置积分密码成功!"));
        assertEquals("098765", app.me.integralPayPassword);
        // Two seconds of main-looper time pass after the success dialog; by then the set-password
        // screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(set.isFinishing());

        // Typing 123456, no longer the password, leaves the server balance at 3000.
        keys(keypad, PASSWORD_123456);
        TestApp.idle();
        assertEquals(3000.0, serverPoints(), 0);
        // Six deletes empty the keypad before the new password is typed.
        for (int i = 0; i < 6; i++) click(keypad.findViewById(R.id.btn_num_del));
        keys(keypad, R.id.btn_num_0, R.id.btn_num_9, R.id.btn_num_8, R.id.btn_num_7, R.id.btn_num_6, R.id.btn_num_5);
        TestApp.waitUntil(() -> "积分兑换成功!".equals(TestApp.lastToast()));
        // The correct new password pays the order: 3000 - 2400 shows the nut gift box costs 600
        // points.
        assertEquals(2400.0, serverPoints(), 0);
    }
}
