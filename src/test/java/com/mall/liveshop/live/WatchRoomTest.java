/*
 * Robolectric tests that drive the live-watch screen end to end against the local server that
 * TestApp starts. Each test launches the app and logs the viewer in by phone. It can have the
 * anchor account create the IM group first, then fetches the anchor's room record from the room
 * list and opens the watch fragment inside a ContainerActivity. Assertions read the screen's
 * views, the player pulled out by reflection, IM messages seen by another logged-in account, the
 * cart read back over HTTP, and a raw TCP socket on the server's room channel. The IM client holds
 * one login at a time, so helpers switch accounts with as() and switch back to "ugo1" before the
 * viewer acts again.
 */
package com.mall.liveshop.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.api.http.ApiShoppingCart;
import com.mall.liveshop.api.tcp.live.TcpApiLive;
import com.mall.liveshop.base.ContainerActivity;
import com.mall.liveshop.ui.live.ChatUtils;
import com.mall.liveshop.ui.live.LiveWatchFragment;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.view.UserComingView;
import com.mall.liveshop.ui.login.LoginType;
import com.mall.liveshop.ui.login.LoginUtils;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.ui.order.PlaceOrderFragment;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.ksylive.KsPlayerView;
import com.ksyun.media.player.KSYMediaPlayer;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WatchRoomTest {
    /**
     * Null until openRoom builds the container activity; screen is the activity it controls.
     */
    private ActivityController<ContainerActivity> room;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        // Skipped when a test never reached openRoom or already destroyed the room itself, as the
        // close test does.
        if (room != null && !screen.isDestroyed()) room.pause().stop().destroy();
        // The group is deleted while logged in as the anchor account that created it; idle then
        // lets queued callbacks run before the server goes away.
        as("ugo2");
        TIMGroupManager.getInstance().deleteGroup("group2", null);
        TestApp.idle();
        TestApp.stopServer();
    }

    @Test
    public void watchShowsTheFreshRoomHeaderAndPlaysTheStreamUntilClosed() throws Exception {
        // The beforeOpen hook calls ApiLive.optRoom(2, 2) and sets the done flag in its callback,
        // so the room opens only after the server has answered; the header must then show a like
        // count of 1.
        openRoom(true, done -> ApiLive.optRoom(2, 2, res -> done[0] = true));
        TestApp.waitUntil(() -> text(R.id.tv_name).equals("主播小美"));
        assertEquals("北京", text(R.id.tv_location));
        assertEquals("1", text(R.id.tv_likes));
        // player() reads KsPlayerView's private field; the stream source is the local RTMP address
        // ending in the anchor's account name.
        KSYMediaPlayer player = player();
        assertEquals("rtmp://127.0.0.1/live/ugo2", player.getDataSource());
        assertTrue(player.isPlaying());

        // The close click only finishes the activity; the player is checked as stopped after the
        // test drives pause, stop and destroy itself.
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
        room.pause().stop().destroy();
        assertFalse(player.isPlaying());
        // After leaving, the viewer's send to the group must fail. The code stays 0 while pending,
        // onSuccess writes -1 so a success cannot pass for pending, and onError must report 10007.
        int[] code = new int[1];
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "group2").sendMessage(
                MessageInfoUtil.buildTextMessage("{}").getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
                    public void onError(int i, String s) { code[0] = i; }
                    public void onSuccess(TIMMessage m) { code[0] = -1; }
                });
        TestApp.waitUntil(() -> code[0] != 0);
        assertEquals(10007, code[0]);
    }

    @Test
    public void joinAnnouncesEachArrivalCountsItOnTheServerAndSlidesTheNameIn() {
        openRoom(true, null);
        // find walks the decor view depth-first to reach the arrival banner.
        UserComingView coming = find((ViewGroup) screen.getWindow().getDecorView(), UserComingView.class);
        // Each name written into the banner is recorded with the banner's visibility at that
        // moment, as "name@visibility".
        List<String> slid = new ArrayList<>();
        ((TextView) coming.findViewById(R.id.tv_text)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) {
                slid.add(s.toString() + "@" + coming.getVisibility());
            }
        });
        // The viewer's own arrival line appears and the watch count reaches 1. member() then has
        // "ugo3" join and send a cmd 1002 text, which must add a second arrival line and raise the
        // count to 2.
        TestApp.waitUntil(() -> screenText().contains("小明 来了") && text(R.id.tv_watch_number).equals("1"));
        member("ugo3", "{\"cmd\":1002,\"nickname\":\"小红\"}");
        TestApp.waitUntil(() -> screenText().contains("小红 来了") && text(R.id.tv_watch_number).equals("2"));

        // Advancing the main looper 8 seconds runs out the banner's timed steps. Both names were
        // set while the banner was GONE (View.GONE is 8), it ends GONE, and its translationX is
        // left at 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("[小明@8, 小红@8]", slid.toString());
        assertEquals(View.GONE, coming.getVisibility());
        assertEquals(10f, coming.getTranslationX(), 0.01f);
    }

    @Test
    public void aRoomWhoseGroupIsGoneSaysItDoesNotExistAndIsNotEntered() {
        // With no group created, the toast must appear, the watch count must stay 0 and no arrival
        // line may show.
        openRoom(false, null);
        TestApp.waitUntil(() -> ShadowToast.showedToast("直播间不存在!"));
        TestApp.waitUntil(() -> text(R.id.tv_watch_number).equals("0"));
        assertFalse(screenText().contains("来了"));
    }

    @Test
    public void chatSendsToTheGroupAndShowsOtherMembersMessages() {
        List<String> anchorGot = new ArrayList<>();
        openRoom(true, null);
        as("ugo2");
        // The listener is added while logged in as the anchor, so it records what the anchor
        // receives once the viewer logs back in.
        TIMMessageListener anchor = list -> {
            anchorGot.add(((TIMTextElem) list.get(0).getElement(0)).getText());
            return false;
        };
        TIMManager.getInstance().addMessageListener(anchor);
        as("ugo1");
        screen.findViewById(R.id.btn_showChatInput).performClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_chatInput).getVisibility());
        // An empty input only toasts; idle settles the UI before text is typed.
        screen.findViewById(R.id.btn_send).performClick();
        assertEquals("消息不能为空!", TestApp.lastToast());
        TestApp.idle();
        ((EditText) screen.findViewById(R.id.et_chat)).setText("有红色的吗");
        screen.findViewById(R.id.btn_send).performClick();
        // The wait needs both the viewer's own chat line and the anchor's receipt. The anchor gets
        // the JSON body with cmd 1001, the text and the viewer's nickname, and the input is then
        // cleared.
        TestApp.waitUntil(() -> screenText().contains("小明说:有红色的吗") && !anchorGot.isEmpty());
        assertEquals("发送成功!", TestApp.lastToast());
        assertEquals("", text(R.id.et_chat));
        assertEquals("[{\"cmd\":1001,\"msg\":\"有红色的吗\",\"nickname\":\"小明\"}]", anchorGot.toString());

        // A cmd 1001 text from another member shows as "nickname说:msg".
        member("ugo3", "{\"cmd\":1001,\"msg\":\"有的\",\"nickname\":\"小红\"}");
        TestApp.waitUntil(() -> screenText().contains("小红说:有的"));
        // tearDown does not remove listeners, so the anchor listener is dropped here.
        TIMManager.getInstance().removeMessageListener(anchor);
    }

    @Test
    public void likeCountsUpOnTheServer() {
        openRoom(true, null);
        TestApp.waitUntil(() -> text(R.id.tv_name).equals("主播小美"));
        // Each click must raise the shown count by one. Idle between clicks lets the first
        // request's result settle before the second.
        screen.findViewById(R.id.btn_like).performClick();
        TestApp.waitUntil(() -> text(R.id.tv_likes).equals("1"));
        TestApp.idle();
        screen.findViewById(R.id.btn_like).performClick();
        TestApp.waitUntil(() -> text(R.id.tv_likes).equals("2"));
    }

    @Test
    public void productsListTheRoomGoodsAndABuyAddsToTheCartOrSettles() {
        openRoom(true, null);
        // The room has two goods, so the count reads 2 before the list is opened.
        TestApp.waitUntil(() -> text(R.id.tv_products_number).equals("2"));
        buyPopupFor(0);
        View buy = TestApp.popup();
        assertTrue(TestApp.screenText(buy).startsWith("￥128\n库存50件\n"));
        EditText number = buy.findViewById(R.id.et_itemNumber);
        // Minus at 1 stays at 1. Setting 49 and pressing plus twice stops at 50, the stock shown
        // in the popup.
        buy.findViewById(R.id.btn_jian).performClick();
        assertEquals("1", number.getText().toString());
        number.setText("49");
        TestApp.idle();
        buy.findViewById(R.id.btn_add).performClick();
        TestApp.idle();
        buy.findViewById(R.id.btn_add).performClick();
        assertEquals("50", number.getText().toString());
        number.setText("2");
        TestApp.idle();
        // Adding 2 to the cart closes the popup, toasts, and sets the badge to 1. It also starts
        // ShoppingCartFragment, and the server cart holds goodsId 1 with number 2.
        buy.findViewById(R.id.btn_add_shopping_cart).performClick();
        TestApp.waitUntil(() -> TestApp.popup() == null);
        assertEquals("加入购物车成功!", TestApp.lastToast());
        assertEquals("1", text(R.id.tv_shopping_cart_number));
        assertEquals(ShoppingCartFragment.class.getName(), nextFragment().getStringExtra(ContainerActivity.FRAGMENT_NAME));
        assertTrue(TestApp.server.toString(), cart().contains("\"goodsId\":1") && cart().contains("\"number\":2"));

        buyPopupFor(0);   // buy now ×1 of the goods that the cart holds ×2
        ((EditText) TestApp.popup().findViewById(R.id.et_itemNumber)).setText("1");
        TestApp.idle();
        // Buy now with 1 of the item opens PlaceOrderFragment with totalMoney 128.0 (price 128 ×
        // 1), isIntegralShop 0 and a cart_items entry of number 1. The server cart still holds 2,
        // so buying now leaves the cart row untouched.
        TestApp.popup().findViewById(R.id.btn_buy).performClick();
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = nextFragment();
        assertEquals(PlaceOrderFragment.class.getName(), order.getStringExtra(ContainerActivity.FRAGMENT_NAME));
        Bundle args = order.getBundleExtra(ContainerActivity.FRAGMENT_ARGS);
        assertEquals(128.0, args.getDouble("totalMoney"), 0);
        assertEquals(0, args.getInt("isIntegralShop"));
        assertTrue(args.getString("cart_items"), args.getString("cart_items").contains("真丝围巾") && args.getString("cart_items").contains("\"number\":1,"));
        assertTrue(cart().contains("\"number\":2,"));
    }

    @Test
    public void cartBadgeCountsTheCashCartRowsAndOpensTheCart() {
        // The cart is seeded with one row added with flag 0 (id 3) and one with flag 1 (id 14),
        // chained so done is set only after both calls. The badge must read 1, counting only the
        // flag-0 row.
        openRoom(true, done -> {
            LiveShopProductInfoBean cash = new LiveShopProductInfoBean();
            cash.id = 3;
            cash.number = 1;
            LiveShopProductInfoBean points = new LiveShopProductInfoBean();
            points.id = 14;
            points.number = 1;
            ApiShoppingCart.addShoppingCart(cash, 0, res -> ApiShoppingCart.addShoppingCart(points, 1, res2 -> done[0] = true));
        });
        TestApp.waitUntil(() -> text(R.id.tv_shopping_cart_number).equals("1"));
        screen.findViewById(R.id.btn_shopping_cart).performClick();
        assertEquals(ShoppingCartFragment.class.getName(), nextFragment().getStringExtra(ContainerActivity.FRAGMENT_NAME));
    }

    @Test
    public void tcpRoomChannelReachesTheRoomAndItsLinesShowInTheChatList() throws Exception {
        openRoom(true, null);
        TestApp.waitUntil(() -> screenText().contains("小明 来了"));
        // A second client on the server's TCP room channel sends a cmd 999 line with userid 3 and
        // a cmd 1002 join for room 2, with a 500 ms read timeout.
        try (Socket other = new Socket("127.0.0.1", TestApp.tcp.getPort())) {
            other.setSoTimeout(500);
            BufferedReader in = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(other.getOutputStream(), StandardCharsets.UTF_8);
            out.write("JSON {\"cmd\":999,\"userid\":3}\r\nJSON {\"cmd\":1002,\"roomid\":2,\"nickname\":\"小红\"}\r\n");
            out.flush();
            String line = null;
            // The app's inRoom is re-sent until the other socket sees a cmd 1002 line, for up to
            // 15 seconds. readLine returns null on each timeout, so every pass retries. The line
            // must carry the viewer's userid 1.
            for (long end = System.currentTimeMillis() + 15000; line == null && System.currentTimeMillis() < end; ) {
                TcpApiLive.inRoom(2, 0, 0);
                line = readLine(in, "\"cmd\":1002");
            }
            assertTrue(String.valueOf(line), line != null && line.contains("\"userid\":1"));
            // The app's group message reaches the socket as a cmd 1001 line carrying the text.
            TcpApiLive.sendGroupMessage(2, "在吗", null);
            assertTrue(readLine(in, "\"cmd\":1001").contains("\"msg\":\"在吗\""));

            // Lines sent from the socket show in the app's chat list, and the watch count reaches
            // 2.
            out.write("JSON {\"cmd\":1001,\"roomid\":2,\"msg\":\"在的\",\"nickname\":\"小红\"}\r\nJSON {\"cmd\":1002,\"roomid\":2,\"nickname\":\"小刚\"}\r\n");
            out.flush();
            TestApp.waitUntil(() -> screenText().contains("小红说:在的") && screenText().contains("小刚 来了"));
            TestApp.waitUntil(() -> text(R.id.tv_watch_number).equals("2"));
        }
    }

    /**
     * Launches the app, optionally has the anchor create group2 for room 2, and logs the viewer in
     * by phone. It then fetches the anchor's room record and runs beforeOpen, waiting for it to
     * set done[0]. Last, it builds the watch activity from the intent that startActivity records.
     */
    private void openRoom(boolean anchorInRoom, java.util.function.Consumer<boolean[]> beforeOpen) {
        Activity launcher = TestApp.launch(LauncherActivity.class);
        // Drains intents the launcher started, so later waits see only the login's own start.
        drainStarted();
        if (anchorInRoom) {
            as("ugo2");
            ChatUtils.createGroup(2, "group2", o -> { });
            TestApp.idle();
        }
        LoginUtils.onLogin(launcher, "13800000001", "123456", LoginType.mobile, null);
        // Login is asynchronous; the next started activity marks it done.
        TestApp.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        drainStarted();
        String[] json = new String[1];
        ApiLive.getRoomList(obj -> {
            for (LiveShopInfoBean item : JsonUtils.convert_array(JsonParser.parseString(obj.toString()).getAsJsonObject()
                    .get("zhiBoRoomDOList").toString(), LiveShopInfoBean.class)) {
                // The room whose userId is 2 is serialised back to JSON and passed as
                // "shop_item_info".
                if (item.userId == 2) json[0] = JsonUtils.toString(item);
            }
        });
        TestApp.waitUntil(() -> json[0] != null);
        if (beforeOpen != null) {
            boolean[] done = new boolean[1];
            beforeOpen.accept(done);
            TestApp.waitUntil(() -> done[0]);
        }
        Bundle bundle = new Bundle();
        bundle.putString("shop_item_info", json[0]);
        ActivityManagerUtils.startActivity(launcher, LiveWatchFragment.class, bundle);
        // Under Robolectric, startActivity only records the intent; the test builds and sets up
        // the activity from it.
        Intent intent = TestApp.nextIntent();
        room = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        screen = room.get();
        TestApp.idle();
    }

    /**
     * Opens the goods popup and checks its header against the count of 2 and the current cart
     * badge. It builds the requested row's view from the adapter, expecting row 0 or 1 by name,
     * then clicks its button to open the buy popup.
     */
    private void buyPopupFor(int row) {
        screen.findViewById(R.id.btn_show_items).performClick();
        TestApp.idle();
        View list = TestApp.popup();
        assertTrue(TestApp.screenText(list).startsWith("全部商品 2\n购物车 \n" + text(R.id.tv_shopping_cart_number) + "\n"));
        ListView listView = list.findViewById(R.id.listView);
        View item = listView.getAdapter().getView(row, null, listView);
        assertEquals(row == 0 ? "真丝围巾" : "保温杯", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        item.findViewById(R.id.btn_shopping_cart).performClick();
        TestApp.idle();
    }

    /**
     * Takes the next started intent and drops any others queued behind it.
     */
    private static Intent nextFragment() {
        Intent intent = TestApp.nextIntent();
        drainStarted();
        return intent;
    }

    /**
     * Each call queries the server cart afresh and blocks until the answer arrives.
     */
    private static String cart() {
        String[] body = new String[1];
        ApiShoppingCart.getShoppingCart(1, 0, res -> body[0] = res.data.toString());
        TestApp.waitUntil(() -> body[0] != null);
        return body[0];
    }

    /**
     * Returns the first line containing the text, or null at end of stream or when the socket read
     * times out.
     */
    private static String readLine(BufferedReader in, String having) throws Exception {
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.contains(having)) return line;
            }
        } catch (java.net.SocketTimeoutException e) {
            return null;
        }
        return null;
    }

    // Another member of the IM group: joins and sends one text, then the viewer acts again.
    private static void member(String who, String text) {
        as(who);
        // Both calls pass null callbacks and are not awaited; tests wait on the screen instead.
        TIMGroupManager.getInstance().applyJoinGroup("group2", "", null);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, "group2")
                .sendMessage(MessageInfoUtil.buildTextMessage(text).getTIMMessage(), null);
        as("ugo1");
    }

    private static void as(String who) {
        // Logs IM in as the given account with the signature "sig-" plus its name, without waiting
        // for the result.
        TIMManager.getInstance().login(who, "sig-" + who, null);
    }

    private KSYMediaPlayer player() throws Exception {
        Field f = KsPlayerView.class.getDeclaredField("player");
        f.setAccessible(true);
        return (KSYMediaPlayer) f.get(screen.findViewById(R.id.ksPlayerView));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String screenText() {
        return TestApp.screenText(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first search returning the first view of the class, or null; a matching subtree is
     * searched twice to return its result.
     */
    private static <T> T find(ViewGroup group, Class<T> cls) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (cls.isInstance(v)) return cls.cast(v);
            if (v instanceof ViewGroup && find((ViewGroup) v, cls) != null) return find((ViewGroup) v, cls);
        }
        return null;
    }

    /**
     * Consumes started intents until TestApp.nextIntent returns null.
     */
    private static void drainStarted() {
        while (TestApp.nextIntent() != null) {
        }
    }
}
