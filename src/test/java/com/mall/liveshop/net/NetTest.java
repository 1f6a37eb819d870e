/*
 * Robolectric tests of the network layer against the TestApp server. They check the HTTP API
 * wrappers and the callback each reply is routed to, a cart to order to cancel flow, JsonUtils and
 * JObject parsing, and TcpClient messaging through MessageHandler. Callbacks are AtomicReference
 * setters that are polled with TestApp.waitUntil, and onMain asserts where they run. tearDown
 * stops the server and clears the global app.me, which two of the tests set.
 */
package com.mall.liveshop.net;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiOrder;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.api.tcp.common.TcpApiCommon;
import com.mall.liveshop.api.tcp.common.TcpApiUser;
import com.mall.liveshop.api.tcp.live.TcpApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.constant.NetworkProtocol;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.bean.OrderItemInfoBean;
import com.mall.liveshop.ui.login.bean.LoginInfoBean;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.order.OrderItemsStatusFragment;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.tcp.MessageHandler;
import com.mall.liveshop.utils.tcp.TcpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
        // app.me is global state, so it is cleared to keep a logged-in user from leaking into
        // later tests.
        app.me = null;
    }

    @Test
    public void httpCallbacksFollowTheReplyCodeOnTheMainThread() {
        AtomicReference<HttpResponse> ok = new AtomicReference<>();
        AtomicReference<HttpResponse> err = new AtomicReference<>();
        // A good login goes to the success callback only, on the main thread, and returns user 1.
        ApiUser.login("13800000001", "123456", "0", res -> ok.set(onMain(res)), res -> err.set(onMain(res)));
        TestApp.waitUntil(() -> ok.get() != null);
        assertNull(err.get());
        assertEquals(1, ok.get().data.getAsJsonObject("user").get("userId").getAsInt());

        ok.set(null);
        // A wrong password sends code 401 and the server's message to the error callback, not to
        // the success callback.
        ApiUser.login("13800000001", "wrong", "0", res -> ok.set(res), res -> err.set(onMain(res)));
        TestApp.waitUntil(() -> err.get() != null);
        assertNull(ok.get());
        assertEquals(401, err.get().code);
        assertEquals("用户名或密码错误", err.get().msg);

        // no error callback: the msg is toasted
        ApiUser.verifyAuthCode("13800000001", "000000", res -> ok.set(res));
        // The failure message shows up as a toast, and the success callback is never called.
        TestApp.waitUntil(() -> "验证码错误".equals(TestApp.lastToast()));
        assertNull(ok.get());

        // CommonCallback gets the raw body whatever the code
        AtomicReference<Object> raw = new AtomicReference<>();
        ApiOrder.cancelOrder(999, 0, obj -> raw.set(onMain(obj)));
        TestApp.waitUntil(() -> raw.get() != null);
        // The raw body is parsed here only to check its code and message.
        HttpResponse body = JsonUtils.convert(raw.get().toString(), HttpResponse.class);
        assertTrue(body.code != 200 && !body.msg.isEmpty());

        // With the server down, the error callback still runs, with code -1 and a non-null
        // message.
        TestApp.stopServer();
        err.set(null);
        ApiUser.login("13800000001", "123456", "0", res -> ok.set(res), res -> err.set(onMain(res)));
        TestApp.waitUntil(() -> err.get() != null);
        assertEquals(-1, err.get().code);
        assertNotNull(err.get().msg);
        assertNull(ok.get());
    }

    @Test
    public void cartSettleOrderAndCancelThroughTheApi() {
        HttpResponse login = call(cb -> ApiUser.login("13800000001", "123456", "0", cb::set, null));
        JsonObject user = login.data.getAsJsonObject("user");
        assertTrue(!user.get("userSig").getAsString().isEmpty());
        // app.me is filled from the login so that later calls can pass app.me.userId.
        app.me = JsonUtils.convert(login.data.toString(), LoginInfoBean.class).user;

        LiveShopProductInfoBean goods = new LiveShopProductInfoBean();
        goods.id = 2;
        goods.name = "保温杯";
        goods.unitPrice = 59;
        goods.number = 1;
        HttpResponse added = call(cb -> ApiShoppingCart.addShoppingCart(goods, 0, cb::set));
        int rowId = added.data.getAsJsonObject("orderItem").get("id").getAsInt();
        HttpResponse cart = call(cb -> ApiShoppingCart.getShoppingCart(app.me.userId, 0, cb::set));
        assertTrue(cart.data.get("orderItem").toString().contains("\"goodsId\":2"));

        // Settling cart row rowId gives freight 10 and a goods total of 59, which is unitPrice 59
        // × number 1.
        HttpResponse settled = raw(cb -> ApiShoppingCart.submitOrderFromShoppingCart(app.me.userId, 0, rowId, cb::set));
        assertEquals(10.0, Double.parseDouble(settled.data.get("freightPrice").toString()), 0);
        assertEquals(59.0, Double.parseDouble(settled.data.get("goodsTotalMoney").toString()), 0);

        OrderItemInfoBean item = new OrderItemInfoBean();
        item.consignee = "张三";
        item.mobile = "13800000001";
        item.address = "人民路1号";
        item.userId = app.me.userId;
        // A placed order starts with status 0 and holds goodsId 2. Cancelling it through the API
        // moves it to status 3.
        assertEquals(200, raw(cb -> ApiOrder.addOrderItem(item, 0, rowId, cb::set)).code);
        OrderItemsStatusFragment.ItemInfo order = orders().get(0);
        assertEquals(0, order.status);
        assertEquals(2, order.orderItemList.get(0).goodsId);

        raw(cb -> ApiOrder.cancelOrder(order.id, 0, cb::set));
        assertEquals(3, orders().get(0).status);
    }

    @Test
    public void jsonUtilsFillsInnerBeansAndReturnsNullOnBadInput() {
        // Nested lists such as orderItemList must be filled as beans, and a double field must keep
        // 69.5.
        String json = "{\"id\":4,\"status\":10,\"orderPrice\":69.5,\"orderItemList\":[{\"id\":7,\"goodsId\":2}]}";
        OrderItemsStatusFragment.ItemInfo info = JsonUtils.convert(json, OrderItemsStatusFragment.ItemInfo.class);
        assertEquals(10, info.status);
        assertEquals(69.5, info.orderPrice, 0);
        assertEquals(2, info.orderItemList.get(0).goodsId);
        assertEquals(4, JsonUtils.convert_array("[" + json + "]", OrderItemsStatusFragment.ItemInfo.class).get(0).id);
        assertTrue(JsonUtils.toString(info).startsWith("{\"id\":4,"));

        // Text that is not JSON, an empty string, 1.5 for an int field and an object where an
        // array is expected all give null instead of throwing.
        assertNull(JsonUtils.convert("not json", OrderItemsStatusFragment.ItemInfo.class));
        assertNull(JsonUtils.convert("", OrderItemsStatusFragment.ItemInfo.class));
        assertNull(JsonUtils.convert("{\"status\":1.5}", OrderItemsStatusFragment.ItemInfo.class));
        assertNull(JsonUtils.convert_array("{\"id\":1}", OrderItemsStatusFragment.ItemInfo.class));
        // JObject on text that is not JSON yields 0 for a missing int key.
        assertEquals(0, new JObject("plain chat text").getInt("userid"));
    }

    @Test
    public void tcpClientLogsInEchoesHeartbeatsAndRelaysRoomMessages() throws Exception {
        // Logs in through the UI so that TcpClient connects as part of the normal start-up.
        TestApp.launch(LauncherActivity.class);
        Activity login = TestApp.next();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        TestApp.waitUntil(() -> app.me != null && TcpClient.getInstance().isConnected());

        List<String> got = new CopyOnWriteArrayList<>();
        // The handlers for 999 and the heartbeat come from the shared MessageHandler registry, so
        // they are saved here and put back in finally.
        MessageHandler.MessageItemHandler<String> onLogin = MessageHandler.getHandler(999);
        MessageHandler.MessageItemHandler<String> onBeat = MessageHandler.getHandler(NetworkProtocol.CMD_HEARTBEAT);
        MessageHandler.registerMessage(999, s -> got.add(onMain(s)));
        MessageHandler.registerMessage(NetworkProtocol.CMD_HEARTBEAT, s -> got.add(onMain(s)));
        MessageHandler.registerMessage(1001, s -> got.add(onMain(s)));
        try {
            // The server answers the TCP login with cmd 999 and code 200, and echoes the
            // heartbeat.
            TcpApiUser.doLogin();
            TestApp.waitUntil(() -> got.contains("{\"cmd\":999,\"code\":200}"));
            TcpApiCommon.doHeartbeat();
            TestApp.waitUntil(() -> got.contains("{\"cmd\":" + NetworkProtocol.CMD_HEARTBEAT + "}"));

            // A second raw socket acts as user 2 and sends lines that start with "JSON " and end
            // in CRLF: a login, entering room 77 and cmd 2. The echo of cmd 2 shows that the
            // earlier lines were handled.
            try (Socket peer = new Socket("127.0.0.1", TestApp.tcp.getPort())) {
                peer.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(peer.getOutputStream(), StandardCharsets.UTF_8);
                out.write("JSON {\"cmd\":999,\"userid\":2}\r\nJSON {\"cmd\":1002,\"userid\":2,\"roomid\":77}\r\nJSON {\"cmd\":2}\r\n");
                out.flush();
                while (!in.readLine().equals("{\"cmd\":2}")) ;

                // The app's user enters room 77 and sends a group message. The peer skips lines
                // until cmd 1001 and checks the text and the sender's userid.
                TcpApiLive.inRoom(77, 0, 0);
                TcpApiLive.sendGroupMessage(77, "你好", null);
                JObject relayed;
                do relayed = new JObject(in.readLine()); while (relayed.getInt("cmd") != 1001);
                assertEquals("你好", relayed.getString("msg"));
                assertEquals(app.me.userId, relayed.getInt("userid"));

                // The peer's message carries no userid, so the app must receive it through the
                // 1001 handler with userid 2 added on the way.
                out.write("JSON {\"cmd\":1001,\"roomid\":77,\"msg\":\"欢迎\"}\r\n");
                out.flush();
                TestApp.waitUntil(() -> got.stream().anyMatch(s -> s.contains("欢迎") && s.contains("\"userid\":2")));
            }
        } finally {
            MessageHandler.registerMessage(999, onLogin);
            MessageHandler.registerMessage(NetworkProtocol.CMD_HEARTBEAT, onBeat);
            MessageHandler.removeMessage(1001);
        }
    }

    /**
     * Starts a request whose callback stores its result in the reference it is given.
     */
    private interface Call<T> {
        void run(AtomicReference<T> cb);
    }

    /**
     * Runs the call, polls until the callback has set a value and returns that HttpResponse.
     */
    private static HttpResponse call(Call<HttpResponse> c) {
        AtomicReference<HttpResponse> res = new AtomicReference<>();
        c.run(res);
        TestApp.waitUntil(() -> res.get() != null);
        return res.get();
    }

    /**
     * Used for callbacks that receive the raw body. It waits for the body and parses it into an
     * HttpResponse.
     */
    private static HttpResponse raw(Call<Object> c) {
        AtomicReference<Object> res = new AtomicReference<>();
        c.run(res);
        TestApp.waitUntil(() -> res.get() != null);
        return JsonUtils.convert(res.get().toString(), HttpResponse.class);
    }

    /**
     * Fetches app.me's orders with the first argument -1 and parses the "orders" array into
     * ItemInfo beans.
     */
    private static List<OrderItemsStatusFragment.ItemInfo> orders() {
        HttpResponse res = call(cb -> ApiOrder.getOrders(-1, app.me.userId, cb::set));
        return JsonUtils.convert_array(res.data.get("orders").toString(), OrderItemsStatusFragment.ItemInfo.class);
    }

    /**
     * Fails the test unless the caller runs on the main looper, then returns value unchanged so it
     * can wrap a callback argument.
     */
    private static <T> T onMain(T value) {
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        return value;
    }
}
