/*
 * Exercises the cash cart, the points cart, checkout and the address book as a logged-in user
 * against the stub server. Goods go into the cart straight through ApiShoppingCart, the cart
 * screen is then opened with ActivityManagerUtils, and every wait on server replies goes through
 * TestApp.waitUntil; taps are followed by a looper idle. The test itself sits on the bus for the
 * whole test and records the payload of each event whose from is 1000005, which the delete check
 * reads.
 */
package com.mall.liveshop.cart;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.main.MainActivity;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.mall.liveshop.TestApp.resOf;
import static com.mall.liveshop.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Activity main;
    /**
     * Payloads of bus events whose from is 1000005, in arrival order; JUnit makes a new instance
     * per test, so each test starts with an empty list.
     */
    private final List<Object> counts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        main = TestApp.login("13800000001");
        assertTrue(main instanceof MainActivity);
        // Unregistered in tearDown before the server stops, so the subscription ends with the
        // test.
        BusManager.register(this);
    }

    @After
    public void tearDown() {
        BusManager.unregister(this);
        TestApp.stopServer();
    }

    @Subscribe
    public void onEvent(EventMessenger e) {
        if (e.from == 1000005) counts.add(e.obj);
    }

    /**
     * Adds number of goodsId and blocks until the reply's callback runs; shop is 0 in the
     * cash-cart tests and 1 in the points-cart test. The one-element array lets the lambda set a
     * flag the wait can read.
     */
    private void addToCart(int goodsId, int number, int shop) {
        LiveShopProductInfoBean g = new LiveShopProductInfoBean();
        g.id = goodsId;
        g.number = number;
        boolean[] done = {false};
        ApiShoppingCart.addShoppingCart(g, shop, res -> done[0] = true);
        TestApp.waitUntil(() -> done[0]);
    }

    /**
     * Opens the cart with the given arguments (null for the cash cart, isIntegralShop 1 for
     * points) and waits until the list has exactly rows children, since rows come from the server
     * after the screen is up.
     */
    private Activity openCart(Bundle bundle, int rows) {
        ActivityManagerUtils.startActivity(main, ShoppingCartFragment.class, bundle);
        Activity cart = TestApp.next();
        AdapterView list = cart.findViewById(R.id.listView);
        TestApp.waitUntil(() -> list.getChildCount() == rows);
        return cart;
    }

    /**
     * The i-th child the list has laid out, or null while there is none; the waits below rely on
     * that null.
     */
    private static View row(Activity a, int i) {
        return ((AdapterView) a.findViewById(R.id.listView)).getChildAt(i);
    }

    /**
     * Idles after the click because ButterKnife takes the next tap only once the looper has run.
     */
    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        TestApp.idle();
    }

    @Test
    public void cashCartTicksQuantitiesAndDeletes() {
        addToCart(1, 2, 0);
        addToCart(2, 1, 0);
        Activity cart = openCart(null, 2);
        assertEquals("真丝围巾", text(row(cart, 0), R.id.tv_name));
        assertEquals("128.0", text(row(cart, 0), R.id.tv_price));
        assertEquals("2", text(row(cart, 0), R.id.et_itemNumber));
        assertEquals(R.drawable.ic_money_0, resOf(cart.getWindow().getDecorView(), R.id.iv_money_icon));
        // Both rows start ticked: 2 x 128 + 1 x 59 = 315.
        assertEquals("315", text(cart.getWindow().getDecorView(), R.id.tv_total));
        assertEquals(R.drawable.icon_xuanze_pre, resOf(cart.getWindow().getDecorView(), R.id.iv_selected));

        // Unticking row 0 also unticks the footer's select-all icon and leaves 1 x 59 = 59.
        click(row(cart, 0), R.id.iv_selected);
        assertEquals(R.drawable.icon_xuanze_nor, resOf(row(cart, 0), R.id.iv_selected));
        assertEquals(R.drawable.icon_xuanze_nor, resOf(cart.getWindow().getDecorView(), R.id.iv_selected));
        assertEquals("59", text(cart.getWindow().getDecorView(), R.id.tv_total));
        // Row 1 at 2 gives 2 x 59 = 118; two decrements from 2 stop at 1 rather than 0, so the
        // total is 59 again.
        click(row(cart, 1), R.id.btn_add);
        assertEquals("2", text(row(cart, 1), R.id.et_itemNumber));
        assertEquals("118", text(cart.getWindow().getDecorView(), R.id.tv_total));
        click(row(cart, 1), R.id.btn_jian);
        click(row(cart, 1), R.id.btn_jian);
        assertEquals("1", text(row(cart, 1), R.id.et_itemNumber));
        assertEquals("59", text(cart.getWindow().getDecorView(), R.id.tv_total));
        // Select-all ticks every row again, so the total returns to 315.
        click(cart.getWindow().getDecorView(), R.id.btn_select_item);
        assertEquals(R.drawable.icon_xuanze_pre, resOf(row(cart, 0), R.id.iv_selected));
        assertEquals("315", text(cart.getWindow().getDecorView(), R.id.tv_total));

        // Edit mode turns the bottom action into delete; with row 1 unticked only row 0 is
        // deleted.
        click(cart.getWindow().getDecorView(), R.id.btn_edit);
        assertEquals("完成", text(cart.getWindow().getDecorView(), R.id.tv_edit));
        assertEquals("删除", text(cart.getWindow().getDecorView(), R.id.tv_opt_text));
        click(row(cart, 1), R.id.iv_selected);
        click(cart.getWindow().getDecorView(), R.id.btn_opt);
        // The delete reply arrives asynchronously, so the wait is on the bus event, which carries
        // 1; afterwards only 保温杯 at 59 is left.
        TestApp.waitUntil(() -> !counts.isEmpty());
        assertEquals("删除成功!", TestApp.lastToast());
        assertEquals(1, counts.get(0));
        assertEquals("保温杯", text(row(cart, 0), R.id.tv_name));
        assertEquals("59.0", text(row(cart, 0), R.id.tv_price));
        assertEquals("59", text(cart.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void pointsCartShowsPointsAndRefusesEmptyOrOverStockCheckout() {
        addToCart(14, 3, 1);
        addToCart(13, 10, 1);
        Bundle bundle = new Bundle();
        bundle.putInt("isIntegralShop", 1);
        Activity cart = openCart(bundle, 2);
        View root = cart.getWindow().getDecorView();
        // Points rows use the points icon; with both ticked, 3 x 600 + 10 x 3500 = 36800.
        assertEquals("600", text(row(cart, 0), R.id.tv_price));
        assertEquals(R.drawable.ic_money_1, resOf(row(cart, 0), R.id.iv_money_icon));
        assertEquals(R.drawable.ic_money_1, resOf(root, R.id.iv_money_icon));
        assertEquals("36800", text(root, R.id.tv_total));

        // All rows start ticked, so select-all unticks both: the total drops to 0 and checkout is
        // refused with a toast.
        click(root, R.id.btn_select_item);
        assertEquals("0", text(root, R.id.tv_total));
        click(root, R.id.btn_opt);
        assertEquals("请选择产品!", TestApp.lastToast());

        // Only row 1 is ticked and raised from 10 to 11; checkout with 11 starts nothing, while 10
        // below goes through.
        click(row(cart, 1), R.id.iv_selected);
        click(row(cart, 1), R.id.btn_add);
        assertEquals("11", text(row(cart, 1), R.id.et_itemNumber));
        click(root, R.id.btn_opt);
        // A refusal gives nothing to wait for, so a second of real time passes before checking
        // that no activity was started.
        long until = System.currentTimeMillis() + 1000;
        TestApp.waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Back at 10 the order screen opens with this row alone: 10 x 3500 = 35000 points.
        click(row(cart, 1), R.id.btn_jian);
        click(root, R.id.btn_opt);
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity order = TestApp.next();
        View o = order.getWindow().getDecorView();
        assertEquals("不粘锅", text(row(order, 0), R.id.tv_name));
        assertEquals("3500", text(row(order, 0), R.id.tv_price));
        assertEquals("x10", text(row(order, 0), R.id.tv_number));
        assertEquals(R.drawable.ic_money_1, resOf(o, R.id.iv_money_icon_3));
        assertEquals("35000", text(o, R.id.tv_products_total));
    }

    @Test
    public void checkoutPicksAnAddressAndSubmitsTheOrder() {
        addToCart(3, 2, 0);
        addToCart(2, 1, 0);
        Activity cart = openCart(null, 2);
        // Both rows start ticked, so checkout takes both: 2 x 36 + 1 x 59 = 131.
        click(cart.getWindow().getDecorView(), R.id.btn_opt);
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity order = TestApp.next();
        View o = order.getWindow().getDecorView();
        assertEquals("手工皂礼盒", text(row(order, 0), R.id.tv_name));
        assertEquals("36.0", text(row(order, 0), R.id.tv_price));
        assertEquals("x2", text(row(order, 0), R.id.tv_number));
        assertEquals("x1", text(row(order, 1), R.id.tv_number));
        AdapterView<?> items = order.findViewById(R.id.listView);
        // Asks the adapter for item 1 passing row 0 as convertView; the reused view must show x1,
        // not the x2 it held.
        assertEquals("x1", text(items.getAdapter().getView(1, row(order, 0), items), R.id.tv_number));   // a reused row
        assertEquals(R.drawable.ic_money_0, resOf(o, R.id.iv_money_icon));
        assertEquals("131", text(o, R.id.tv_products_total));
        assertEquals("0.00", text(o, R.id.tv_yunfei));   // free from 99
        // 131 plus shipping 0.00 gives 131.00.
        assertEquals("131.00", text(o, R.id.tv_total));

        // Without an address submit is refused; picking the first row finishes the picker and
        // fills name, mobile and street on the order screen while tv_addr is hidden.
        click(o, R.id.btn_submit);
        assertEquals("请选择收货人地址!", TestApp.lastToast());
        click(o, R.id.btn_select_addr);
        Activity addr = TestApp.next();
        TestApp.waitUntil(() -> row(addr, 0) != null);
        row(addr, 0).performClick();
        TestApp.idle();
        assertTrue(addr.isFinishing());
        assertEquals(View.GONE, o.findViewById(R.id.tv_addr).getVisibility());
        assertEquals("小明", text(o, R.id.tv_name));
        assertEquals("13800000001", text(o, R.id.tv_mobile));
        assertEquals("建国路88号1号楼101", text(o, R.id.tv_address));

        // A successful submit finishes the order screen and opens the order list; the orders
        // fetched straight from the API must then hold the price 131 and the receiver.
        click(o, R.id.btn_submit);
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("提交订单成功!", TestApp.lastToast());
        assertTrue(order.isFinishing());
        Activity list = TestApp.next();
        assertTrue(TestApp.screenText(list.getWindow().getDecorView()).contains("订单列表"));
        String[] orders = {null};
        // res.data is the reply's JsonObject; its orders element is compared as JSON text.
        ApiOrder.getOrders(0, app.me.userId, res -> orders[0] = res.data.get("orders").toString());
        TestApp.waitUntil(() -> orders[0] != null);
        assertTrue(orders[0], orders[0].contains("\"orderPrice\":131") && orders[0].contains("小明"));
    }

    @Test
    public void addressesAreAddedEditedAndEmptyFieldsRefused() {
        click(main.getWindow().getDecorView(), R.id.btn_my_address);
        Activity addr = TestApp.next();
        TestApp.waitUntil(() -> row(addr, 0) != null);
        click(addr.getWindow().getDecorView(), R.id.btn_add_address);
        Activity edit = TestApp.next();
        View e = edit.getWindow().getDecorView();
        assertTrue(TestApp.screenText(e).contains("新建收货人地址"));
        // Each submit is refused with the toast for the first empty field, in the order name,
        // mobile, city, street; the loop fills that field only after checking its refusal, so the
        // fifth submit saves.
        int[] fields = {R.id.et_name, R.id.et_mobile, R.id.et_city, R.id.et_address};
        String[] refusals = {"请填写收货人姓名!", "请填写收货人手机号!", "请填写所在地区!", "请填写街道、楼牌号!"};
        String[] values = {"小红", "13900000000", "上海市", "南京路1号"};
        for (int i = 0; i < fields.length; i++) {
            click(e, R.id.btn_submit);
            assertEquals(refusals[i], TestApp.lastToast());
            ((TextView) e.findViewById(fields[i])).setText(values[i]);
        }
        click(e, R.id.btn_submit);
        TestApp.waitUntil(edit::isFinishing);
        assertEquals("保存成功!", TestApp.lastToast());
        // The list is paused and resumed, after which the new address shows as row 1.
        reshow(addr);
        TestApp.waitUntil(() -> row(addr, 1) != null);
        assertEquals("小红", text(row(addr, 1), R.id.tv_name));
        assertEquals("南京路1号", text(row(addr, 1), R.id.tv_addr));

        // The edit form fills from the server, so the wait is for the city; it must carry the edit
        // title and the saved mobile, and a renamed save shows in the list after another resume.
        click(row(addr, 1), R.id.btn_eidt);
        Activity edit2 = TestApp.next();
        View e2 = edit2.getWindow().getDecorView();
        TestApp.waitUntil(() -> text(e2, R.id.et_city).equals("上海市"));
        assertTrue(TestApp.screenText(e2).contains("编辑收货人地址"));
        assertEquals("13900000000", text(e2, R.id.et_mobile));
        ((TextView) e2.findViewById(R.id.et_name)).setText("小华");
        click(e2, R.id.btn_submit);
        TestApp.waitUntil(edit2::isFinishing);
        assertEquals("修改成功!", TestApp.lastToast());
        reshow(addr);
        TestApp.waitUntil(() -> text(row(addr, 1), R.id.tv_name).equals("小华"));
    }

    /**
     * Pauses then resumes the screen through Instrumentation, as when it returns to the front, and
     * drains the looper.
     */
    private static void reshow(Activity a) {
        Instrumentation in = new Instrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        TestApp.idle();
    }
}
