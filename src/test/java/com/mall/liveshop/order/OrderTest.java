/*
 * Drives the order screens end to end in Robolectric against the test server that TestApp starts.
 * setUp logs in through the launcher and keeps the resulting main activity, which later serves as
 * the source of the order buttons and the home fragment. Each test places orders through the cart
 * API (order), opens a list or pay screen, and checks rows, toasts and popups. It then reads the
 * order's server-side status back through status. Every activity taken through next is recorded so
 * tearDown can detach it and its fragments from BusManager.
 */
package com.mall.liveshop.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.ContainerActivity;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.bean.OrderItemInfoBean;
import com.mall.liveshop.ui.login.LoginType;
import com.mall.liveshop.ui.login.LoginUtils;
import com.mall.liveshop.ui.main.HomeFragment;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.mall.liveshop.TestApp.click;
import static com.mall.liveshop.TestApp.resOf;
import static com.mall.liveshop.TestApp.unregister;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets each RecyclerView lay out all of its rows as children, which the
 * getChildCount checks and the row lookup rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrderTest {
    /**
     * Activities in the order next() handed them out; tearDown walks this list.
     */
    private final List<Activity> opened = new ArrayList<>();
    /**
     * The activity started after login; order buttons are clicked on it and its HomeFragment
     * receives the fake scan result.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server must be up before launch, because the login below talks to it.
        TestApp.startServer();
        // The launcher's own activity is overwritten at once and never recorded; next() yields the
        // login screen the launcher starts.
        Activity login = TestApp.launch(LauncherActivity.class);
        login = next();
        LoginUtils.onLogin(login, "13800000001", "123456", LoginType.mobile, null);
        // peekNextStartedActivity only looks at the queue, so the wait ends once login has queued
        // the main screen, and next() then takes it.
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        main = next();
    }

    @After
    public void tearDown() {
        // The server goes first; then each opened activity and its support fragments are removed
        // from the bus.
        TestApp.stopServer();
        for (Activity a : opened) {
            BusManager.unregister(a);
            unregister(((FragmentActivity) a).getSupportFragmentManager().getFragments());
        }
    }

    /**
     * Wraps TestApp.next so that every activity a test obtains is also in opened for tearDown.
     */
    private Activity next() {
        Activity a = TestApp.next();
        opened.add(a);
        return a;
    }

    @Test
    public void orderListOpensAtTheGivenTabAndLoadsEachTabsOrders() {
        // Shop 0 with goods 2 and 3 gives one order with two items, so its row shows the
        // multi-item thumbnail strip.
        order(0, 2, 3);
        // This button opens the list on tab index 1, as the next assertion checks.
        Activity orders = openOrders(R.id.btn_get_orders_0);
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.vp_viewpager)).getCurrentItem());
        View row = row(orders, "保温杯");
        String text = TestApp.screenText(row);
        // The row text must hold the status, the total and the action label together; the whole
        // text is passed as the failure message.
        assertTrue(text, text.contains("待付款") && text.contains("105.0") && text.contains("确认付款"));
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_number_1)).getText().toString());
        ViewGroup thumbs = row.findViewById(R.id.view_muil_items);
        assertEquals(View.VISIBLE, thumbs.getVisibility());
        // One thumbnail per item: two goods give two children.
        assertEquals(2, thumbs.getChildCount());
        assertEquals(1, rows(orders).getChildCount());

        // Tab 0 waits for two rows. These are this order plus an order the server already holds
        // for the user, whose single product uses the single-item layout instead of the strip.
        tab(orders, 0);
        TestApp.waitUntil(() -> rows(orders).getChildCount() == 2);
        assertEquals(View.VISIBLE, row(orders, "坚果礼包").findViewById(R.id.view_sigle_item).getVisibility());
    }

    @Test
    public void orderActionsChangeTheOrderOnTheServer() {
        // Only the shop 0 order's id is kept; the two shop 1 orders and the order the server
        // already holds make four rows in the list.
        int cash = order(0, 2);
        order(1, 15);
        order(1, 13);
        Activity orders = openOrders(R.id.btn_get_orders);
        TestApp.waitUntil(() -> rows(orders).getChildCount() == 4);

        // The cancel slot first opens a confirm popup; idle lets it appear before its OK is
        // clicked. The server status then reads 3.
        click(row(orders, "保温杯").findViewById(R.id.lin_status_cacel_order));
        TestApp.idle();
        click(TestApp.popup().findViewById(R.id.tv_ok));
        TestApp.waitUntil(() -> "取消订单成功!".equals(TestApp.lastToast()));
        assertEquals(3, status(cash));
        // After cancelling, the same row's pay slot turns into the buy-again action, which puts
        // the goods back into the cart.
        assertTrue(TestApp.screenText(row(orders, "保温杯")).contains("再次购买"));
        click(row(orders, "保温杯").findViewById(R.id.lin_status_pay));
        TestApp.waitUntil(() -> "再次购买成功!".equals(TestApp.lastToast()));
        // Starts at -1 so the wait cannot end before the callback has stored the cart's item
        // count; it must reach 1.
        int[] cart = {-1};
        ApiShoppingCart.getShoppingCart(app.me.userId, 0, res -> cart[0] = res.data.getAsJsonArray("orderItem").size());
        TestApp.waitUntil(() -> cart[0] == 1);

        // On this order the pay slot acts as confirm receipt, and order id 1 moves to status 2 on
        // the server.
        click(row(orders, "坚果礼包").findViewById(R.id.lin_status_pay));
        TestApp.waitUntil(() -> "确认收货成功!".equals(TestApp.lastToast()));
        assertEquals(2, status(1));

        // For the two shop 1 orders the same slot checks points. One is refused with a toast and
        // no popup, while the other opens the password-entry popup.
        click(row(orders, "不粘锅").findViewById(R.id.lin_status_pay));
        assertEquals("积分不够,不能兑换!", TestApp.lastToast());
        assertEquals(null, TestApp.popup());
        click(row(orders, "保湿面膜").findViewById(R.id.lin_status_pay));
        assertNotNull(TestApp.popup().findViewById(R.id.btn_input_password));
    }

    @Test
    public void rowOpensTheDetailAndAShippedOrderItsTracking() {
        // Two goods from shop 1 make a multi-item row; the list then holds it and the already
        // shipped order, which sits in the second row.
        order(1, 14, 15);
        Activity orders = openOrders(R.id.btn_get_orders);
        TestApp.waitUntil(() -> rows(orders).getChildCount() == 2);
        View shipped = rows(orders).getChildAt(1);
        shipped.performClick();
        Activity detail = next();
        String text = TestApp.screenText(detail.getWindow().getDecorView());
        for (String s : new String[]{"订单详情", "待收货", "ugo20240101120000001", "2024-01-01T12:00:00Z", "小明", "13800000001",
                "建国路88号1号楼101", "坚果礼包", "600.0", "600"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        // resOf reads the drawable resource shown in iv_money_icon, so the detail screen's money
        // icon is compared by resource id.
        assertEquals(R.drawable.ic_money_1, resOf(detail.getWindow().getDecorView(), R.id.iv_money_icon));

        ((ViewGroup) rows(orders).getChildAt(0).findViewById(R.id.view_muil_items)).getChildAt(1).performClick();
        Activity multi = next();
        assertTrue(TestApp.screenText(multi.getWindow().getDecorView()).contains("保湿面膜"));
        assertEquals(R.drawable.ic_money_1, resOf(multi.getWindow().getDecorView(), R.id.iv_money_icon));

        // On a shipped order the cancel slot opens tracking. The courier name loads
        // asynchronously, so the test waits before checking it and the event list.
        click(shipped.findViewById(R.id.lin_status_cacel_order));
        Activity track = next();
        TextView courier = track.findViewById(R.id.tv_chenyunren);
        TestApp.waitUntil(() -> courier.getText().length() > 0);
        assertEquals("顺丰速运", courier.getText().toString());
        text = TestApp.screenText(track.getWindow().getDecorView());
        // The indexOf comparison fixes which of the two tracking steps is listed first.
        assertTrue(text, text.contains("ugo20240101120000001") && text.indexOf("派送中") < text.indexOf("运输中")
                && text.contains("快件已从 上海转运中心 发出") && text.contains("已揽件"));
    }

    @Test
    public void cashOrderIsPaidThroughThePayScreen() {
        // A single-item cash order from shop 0; its status is read back after each payment
        // attempt.
        int id = order(0, 2);
        Activity orders = openOrders(R.id.btn_get_orders_0);
        TestApp.waitUntil(() -> rows(orders).getChildCount() == 1);
        // Events with codes 3 and 2 are posted on the bus while the list is open, before the
        // payment flow runs.
        BusManager.postEvent(new EventMessenger(3));
        BusManager.postEvent(new EventMessenger(2));
        click(row(orders, "保温杯").findViewById(R.id.lin_status_pay));
        Activity pay = next();
        String text = TestApp.screenText(pay.getWindow().getDecorView());
        // The pay screen shows the amount to two decimals and an order number with its prefix.
        assertTrue(text, text.contains("69.00") && text.contains("订单编号:ugo"));

        // Paying by Alipay fails with a toast and a popup showing the service phone; closing it
        // leaves the server status at 0.
        click(pay.findViewById(R.id.lin_alipay));
        click(pay.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("支付失败", TestApp.lastToast());
        assertEquals("400-800-1234", ((TextView) TestApp.popup().findViewById(R.id.tv_custom_phone)).getText().toString());
        click(TestApp.popup().findViewById(R.id.tv_ok));
        assertEquals(0, status(id));

        // Choosing WeChat only reports that the client is missing; wxPaid then delivers the
        // success reply. The pay screen finishes, the status becomes 10, and the list row updates
        // its status text.
        click(pay.findViewById(R.id.lin_winxin));
        click(pay.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> "请先安装微信客户端！".equals(TestApp.lastToast()));
        wxPaid();
        TestApp.waitUntil(() -> "支付成功!".equals(TestApp.lastToast()));
        assertTrue(pay.isFinishing());
        assertEquals(10, status(id));
        TestApp.waitUntil(() -> "待发货".equals(((TextView) row(orders, "保温杯").findViewById(R.id.tv_status_1)).getText().toString()));
    }

    @Test
    public void qrPayChecksTheAmountAndPaysByBalance() {
        // Balance is 500.00. An amount of 600 exceeds it and disables balance pay, a non-numeric
        // amount gives a toast, and paying with it opens no popup.
        Activity qr = openQrPay();
        TextView balance = qr.findViewById(R.id.tv_balance);
        assertEquals("当前余额:500.00", balance.getText().toString());
        TextView amount = qr.findViewById(R.id.et_amount);
        amount.setText("600");
        assertFalse(qr.findViewById(R.id.lin_balance_pay).isEnabled());
        amount.setText("12a");
        assertEquals("请输入正确的金额!", TestApp.lastToast());
        click(qr.findViewById(R.id.btn_pay));
        assertEquals(null, TestApp.popup());

        // With 100 the balance option is enabled. Paying it shows a success popup with 100.00 and
        // lowers the shown balance to 400.00 (500 - 100).
        amount.setText("100");
        assertTrue(qr.findViewById(R.id.lin_balance_pay).isEnabled());
        click(qr.findViewById(R.id.lin_balance_pay));
        click(qr.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("支付成功!", TestApp.lastToast());
        assertEquals("当前余额:400.00", balance.getText().toString());
        assertEquals("100.00", ((TextView) TestApp.popup().findViewById(R.id.tv_fen)).getText().toString());
        click(TestApp.popup().findViewById(R.id.tv_ok));
        assertTrue(qr.isFinishing());
    }

    @Test
    public void qrPayByBalanceRefusedByTheServerIsNoSuccess() throws Exception {
        Activity qr = openQrPay();
        // A direct server call takes 450 out of the balance behind the screen's back. The server
        // then holds 50, so paying 100 is refused while the screen still shows 500.00.
        TestApp.http("POST", "common/ali/pay/encah?userId=1&type=1&payeeAccount=wx&payeeRealName=x&amount=450");
        ((TextView) qr.findViewById(R.id.et_amount)).setText("100");   // the screen still shows 500.00
        click(qr.findViewById(R.id.lin_balance_pay));
        click(qr.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> "余额不足".equals(TestApp.lastToast()));
        // Idle lets any late popup appear, so the null check is meaningful; the shown balance must
        // stay unchanged.
        TestApp.idle();
        assertNull(TestApp.popup());
        assertEquals("当前余额:500.00", ((TextView) qr.findViewById(R.id.tv_balance)).getText().toString());
    }

    @Test
    public void qrPayByAlipayFailsAndByWeChatEarnsPoints() {
        // A 50 payment: Alipay fails as on the order pay screen, while the WeChat reply yields a
        // popup showing 50.00. The user's balance stays 500.
        Activity qr = openQrPay();
        ((TextView) qr.findViewById(R.id.et_amount)).setText("50");
        click(qr.findViewById(R.id.lin_alipay));
        click(qr.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("支付失败", TestApp.lastToast());
        assertEquals("400-800-1234", ((TextView) TestApp.popup().findViewById(R.id.tv_custom_phone)).getText().toString());
        click(TestApp.popup().findViewById(R.id.tv_ok));

        click(qr.findViewById(R.id.lin_winxin));
        click(qr.findViewById(R.id.btn_pay));
        TestApp.waitUntil(() -> "请先安装微信客户端！".equals(TestApp.lastToast()));
        wxPaid();
        TestApp.waitUntil(() -> TestApp.popup() != null);
        assertEquals("50.00", ((TextView) TestApp.popup().findViewById(R.id.tv_fen)).getText().toString());
        assertEquals(500.0, app.me.balance, 0.001);
        // Cancelling the popup finishes the screen and starts a container activity whose
        // FRAGMENT_NAME extra names the points mall fragment.
        click(TestApp.popup().findViewById(R.id.tv_cancel));
        assertTrue(qr.isFinishing());
        Intent mall = TestApp.nextIntent();
        assertEquals("com.mall.liveshop.ui.main.JiFenMallFragment", mall.getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    /** The paid answer WeChat would bring back (billing never pays by itself). */
    private void wxPaid() {
        // errCode 0 is the success code of the WeChat SDK's response. The real entry activity is
        // built so that its own handling of the reply runs.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
    }

    /** Cart add, settle and order/add as the app calls them; returns the new order's id. */
    private int order(int shop, int... goodsIds) {
        // A counter in an array so the lambda can change it; each add waits for its own callback
        // before the next goods id is sent.
        int[] added = {0};
        for (int goodsId : goodsIds) {
            LiveShopProductInfoBean goods = new LiveShopProductInfoBean();
            goods.id = goodsId;
            goods.number = 1;
            int before = added[0];
            ApiShoppingCart.addShoppingCart(goods, shop, res -> added[0]++);
            TestApp.waitUntil(() -> added[0] > before); // one at a time keeps the order's item order
        }
        // The order id arrives two callbacks deep: settling the cart, then order/add, whose JSON
        // holds it under data.order.id.
        int[] id = {0};
        ApiShoppingCart.submitOrderFromShoppingCart(app.me.userId, shop, 0, obj -> {
            OrderItemInfoBean item = new OrderItemInfoBean();
            item.userId = app.me.userId;
            item.consignee = "小明";
            item.mobile = "13800000001";
            item.address = "建国路88号";
            ApiOrder.addOrderItem(item, shop, 0, o -> id[0] = JsonParser.parseString(o.toString())
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("order").get("id").getAsInt());
        });
        // Relies on the server never returning id 0, since 0 means not yet answered.
        TestApp.waitUntil(() -> id[0] != 0);
        return id[0];
    }

    /**
     * Fetches all of the user's orders and picks the one with this id. The -2 start marks no
     * answer; if no order matches, the value stays -2 and the wait does not end.
     */
    private int status(int orderId) {
        int[] status = {-2};
        ApiOrder.getOrders(-1, app.me.userId, res -> {
            for (JsonElement o : res.data.getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("id").getAsInt() == orderId) status[0] = o.getAsJsonObject().get("status").getAsInt();
            }
        });
        TestApp.waitUntil(() -> status[0] != -2);
        return status[0];
    }

    /**
     * Idle lets the click's activity start reach the queue before next() takes it.
     */
    private Activity openOrders(int button) {
        main.findViewById(button).performClick();
        TestApp.idle();
        return next();
    }

    /**
     * Feeds the home fragment a successful scan result (request code 1000, codedContent "1"), as a
     * scanner screen returning would. The QR pay screen it starts is returned.
     */
    private Activity openQrPay() {
        Intent scan = new Intent().putExtra("codedContent", "1");
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) f.onActivityResult(1000, Activity.RESULT_OK, scan);
        }
        return next();
    }

    private void tab(Activity orders, int index) {
        ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        TestApp.idle();
    }

    /**
     * The container's first fragment hosts the tabs. Among its child fragments the one marked
     * user-visible with a view is the current tab, and its listView is returned; this is null if
     * none qualifies.
     */
    private RecyclerView rows(Activity orders) {
        Fragment list = ((ContainerActivity) orders).getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) return f.getView().findViewById(R.id.listView);
        }
        return null;
    }

    /**
     * Polls until some row's tv_name equals the name exactly. When several match, the last one
     * wins.
     */
    private View row(Activity orders, String name) {
        RecyclerView list = rows(orders);
        View[] found = new View[1];
        TestApp.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
