/*
 * Robolectric tests of the anchor side, each logging in through LauncherActivity with an anchor
 * mobile and landing on the room setup screen, whose fields come from a local test server. Tests
 * drive the setup screen's sub-screens (cover album, tags, room goods) and going live, then read
 * the server's copy of room 2 and related data through TestApp.http to check what was saved. Cover
 * picking is backed by the nested Media provider, registered under the MediaStore authority so the
 * album lists inserted image files newest first. The keyboard helper fakes a soft keyboard by
 * shrinking the display and firing a global layout.
 */
package com.mall.liveshop.live;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mall.liveshop.R;
import com.mall.liveshop.TestApp;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.ViewType;
import com.mall.liveshop.ui.live.ChatUtils;
import com.mall.liveshop.ui.live.view.LabelView;
import com.mall.liveshop.ui.main.LauncherActivity;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.ksylive.KsyPusherFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static com.mall.liveshop.TestApp.click;
import static com.mall.liveshop.TestApp.fragment;
import static com.mall.liveshop.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's side of live selling, from the setup screen the app opens after the anchor logs in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorLiveTest {
    /**
     * The application object is used for its shadow (permissions, queued activity starts), its
     * files directory and its content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before each test because login and every screen load from the server.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void setupScreenIsPrefilledFromTheServer() {
        Activity setup = openSetup();
        assertEquals("围巾上新", text(setup, R.id.et_title));
        assertEquals("新品;服饰", text(setup, R.id.tv_labs));
        assertEquals("北京", text(setup, R.id.tv_location));
        assertEquals("已添加商品", text(setup, R.id.tv_add_items));
        // No cover has been picked, so the cover label is empty.
        assertEquals("", text(setup, R.id.tv_add_cover));
    }

    @Test
    public void pickedCoverIsScaledUploadedAndUsedForTheRoom() throws Exception {
        // The album needs storage permissions to read the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers Media under the MediaStore authority, so queries for images reach this
        // provider's rows.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        Activity setup = openSetup();
        // Pick 1 writes a 600x1200 image and pick 2 a 1200x1200 one. Because the provider returns
        // rows newest first, the album has pick rows and row 0 is always the file just written.
        for (int pick = 1; pick <= 2; pick++) {
            File png = new File(app.getFilesDir(), "photo" + pick + ".png");
            ImageIO.write(new BufferedImage(600 * pick, 1200, BufferedImage.TYPE_INT_RGB), "png", png);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, png.getAbsolutePath());
            row.put(MediaStore.Images.Media.DATE_ADDED, pick);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

            click(setup.findViewById(R.id.btn_setting_cover));
            Activity album = TestApp.next();
            GridView grid = album.findViewById(R.id.gridView);
            assertEquals(pick, grid.getAdapter().getCount());
            // Position 0 is the newest row because Media.query walks the inserted rows backwards.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);   // the newest
            assertTrue(album.isFinishing());
            View loading = TestApp.popup();
            assertNotNull(loading);
            assertEquals("正在上传...", ((TextView) loading.findViewById(R.id.tv_text)).getText().toString());
            // The loading popup closes when the upload ends, so the next pick starts only after
            // the previous upload has finished.
            TestApp.waitUntil(() -> TestApp.popup() == null);
        }
        click(setup.findViewById(R.id.btn_start_live));
        TestApp.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // the room's cover is the second picked image only, scaled to fit 540x540
        String url = room().get("coverUrl").getAsString();
        BufferedImage cover = ImageIO.read(new URL(url));
        // The second pick, 1200x1200, is scaled to fit 540x540. Being square, it ends at exactly
        // 540x540.
        assertEquals(540 + "x" + 540, cover.getWidth() + "x" + cover.getHeight());
        // Extracts the upload number from a URL ending in upload_<n>.jpg. Upload n - 1 must still
        // be a readable image, the first pick's upload.
        int n = Integer.parseInt(url.replaceAll(".*upload_(\\d+)\\.jpg", "$1"));
        assertNotNull(ImageIO.read(new URL(url.replace("upload_" + n, "upload_" + (n - 1)))));
        assertEquals("image/png", new URL(url.replace("upload_" + n, "upload_" + (n + 1))).openConnection().getContentType());
    }

    @Test
    public void tagsArePickedTypedDeletedAndHandedBack() {
        Activity setup = openSetup();
        click(setup.findViewById(R.id.btn_add_labels));
        TestApp.idle();
        FragmentActivity labels = (FragmentActivity) TestApp.next();
        ViewGroup tj = labels.findViewById(R.id.view_tj_container);
        ViewGroup old = labels.findViewById(R.id.view_old_container);
        // The old-tags container fills from the server with two tags; the recommended container
        // already holds seven.
        TestApp.waitUntil(() -> labelViews(old).size() == 2);
        assertEquals(7, labelViews(tj).size());
        // The right-hand text view of the title bar acts as the done button.
        View done = ((BaseFragment) fragment(labels)).getRightView(ViewType.TextView);
        click(done);
        assertEquals("请输入至少一个标签!", TestApp.lastToast());
        click(labels.findViewById(R.id.btn_add_lab));
        assertEquals("请输入标签!", TestApp.lastToast());

        // One recommended tag, one old tag and one typed tag are added, in that order, giving
        // three new tags.
        click(labelViews(tj).get(1).findViewById(R.id.tv_name));      // 特价
        click(labelViews(old).get(0).findViewById(R.id.tv_name));     // 新品
        ((EditText) labels.findViewById(R.id.et_lab)).setText("围巾");
        click(labels.findViewById(R.id.btn_add_lab));
        ViewGroup added = labels.findViewById(R.id.view_new_container);
        assertEquals(3, labelViews(added).size());
        // Deletes the second new tag, the old one, leaving the recommended and the typed tag.
        click(labelViews(added).get(1).findViewById(R.id.btn_del));
        // Screen text gives one line per piece. Newlines become ';', each '×' delete mark is
        // removed with the ';' after it, and a trailing ';' is cut, leaving "特价;围巾".
        assertEquals("特价;围巾", TestApp.screenText(added).replace('\n', ';').replaceAll("×;?", "").replaceAll(";$", ""));

        click(labels.findViewById(R.id.btn_del_old_labs));
        TestApp.waitUntil(() -> "删除历史标签成功!".equals(TestApp.lastToast()));
        assertEquals(0, labelViews(old).size());
        // Deleting the history also empties the server's used-tags list for room 2.
        assertEquals(0, get("zhiBo/room/2/tags").getAsJsonArray("tagsUsed").size());

        click(done);
        // Done writes the tags to the setup screen at once. The server's room record holds the
        // same joined string once the tag screen is finishing.
        assertEquals("特价;围巾", text(setup, R.id.tv_labs));
        TestApp.waitUntil(labels::isFinishing);
        assertEquals("特价;围巾", room().get("tags").getAsString());
    }

    @Test
    public void roomGoodsAreSearchedSelectedAndSaved() {
        Activity setup = openSetup();
        click(setup.findViewById(R.id.btn_add_shop_items));
        TestApp.idle();
        Activity goods = TestApp.next();
        ListView list = goods.findViewById(R.id.listView);
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 3);
        // Each row reads "name,button text". Two goods start selected and one does not.
        assertEquals("真丝围巾,取消|保温杯,取消|手工皂礼盒,选择", rows(list));

        // Selecting a row moves it to the top; cancelling it restores the original order.
        row(list, 2).findViewById(R.id.btn_add_lab).performClick();
        assertEquals("手工皂礼盒,取消|真丝围巾,取消|保温杯,取消", rows(list));
        row(list, 0).findViewById(R.id.btn_add_lab).performClick();
        assertEquals("真丝围巾,取消|保温杯,取消|手工皂礼盒,选择", rows(list));

        // choices made on rows that a search brought follow the goods, not the row objects
        EditText search = goods.findViewById(R.id.et_edit);
        search.setText("杯");
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("保温杯,取消", rows(list));
        // A click on a search result changes that goods' selection, which still holds after the
        // search is cleared.
        row(list, 0).findViewById(R.id.btn_add_lab).performClick();   // 保温杯 off
        search.setText("手工");
        TestApp.waitUntil(() -> rows(list).equals("手工皂礼盒,选择"));
        row(list, 0).findViewById(R.id.btn_add_lab).performClick();   // 手工皂礼盒 on
        search.setText("");
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 3);
        // Net effect: 保温杯 is now off and 手工皂礼盒 on.
        assertEquals("真丝围巾,取消|保温杯,选择|手工皂礼盒,取消", rows(list));

        click(goods.findViewById(R.id.btn_submit));
        TestApp.waitUntil(goods::isFinishing);
        assertEquals("选择商品成功!", TestApp.lastToast());
        assertEquals("已添加商品", text(setup, R.id.tv_add_items));
        // The server's selected goods for user 2 are the two still chosen, in list order.
        JsonArray chosen = get("goods/list/selected?userId=2").getAsJsonObject("data").getAsJsonArray("goodss");
        assertEquals(2, chosen.size());
        assertEquals("真丝围巾|手工皂礼盒", chosen.get(0).getAsJsonObject().get("name").getAsString() + "|" + chosen.get(1).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void goingLiveNeedsTags() {
        // Mobile 13800000004 logs in an anchor whose room has no tags yet.
        Activity setup = openSetup("13800000004"); // an anchor whose room has no tags yet
        ((EditText) setup.findViewById(R.id.et_title)).setText("今晚秒杀");
        click(setup.findViewById(R.id.btn_start_live));
        assertEquals("请设置标签!", TestApp.lastToast());
        // A room without tags starts no activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void goingLivePushesChatsSharesAndClosesTheRoom() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity setup = openSetup();
        ((EditText) setup.findViewById(R.id.et_title)).setText("");
        click(setup.findViewById(R.id.btn_start_live));
        assertEquals("请输入标题!", TestApp.lastToast());
        ((EditText) setup.findViewById(R.id.et_title)).setText("今晚秒杀");
        click(setup.findViewById(R.id.btn_start_live));
        TestApp.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        FragmentActivity room = (FragmentActivity) TestApp.next();
        // Going live saves the typed title into the server's room record.
        assertEquals("今晚秒杀", room().get("title").getAsString());

        // The room fragment hosts the pusher in its fragment container; it must have a view. The
        // anchor's own join message appears in the chat.
        Fragment pusher = fragment(room).getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(pusher instanceof KsyPusherFragment);
        assertNotNull(pusher.getView());
        TestApp.waitUntil(() -> screen(room).contains("主播小美 来了"));
        assertEquals("主播小美", text(room, R.id.tv_name));

        click(room.findViewById(R.id.btn_showChatInput));
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_chatInput).getVisibility());
        // An empty message is refused. A sent message appears as "name说:text" and clears the
        // input.
        click(room.findViewById(R.id.btn_send));
        assertEquals("消息不能为空!", TestApp.lastToast());
        ((EditText) room.findViewById(R.id.et_chat)).setText("大家好");
        click(room.findViewById(R.id.btn_send));
        TestApp.waitUntil(() -> screen(room).contains("主播小美说:大家好"));
        assertEquals("", text(room, R.id.et_chat));

        View root = room.findViewById(R.id.view_common);
        // Half the root height as a keyboard hides the bottom bar and keeps the chat input shown.
        // Height 0 reverses both.
        keyboard(root, root.getRootView().getHeight() / 2);
        assertEquals(View.GONE, room.findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_chatInput).getVisibility());
        keyboard(root, 0);
        assertEquals(View.VISIBLE, room.findViewById(R.id.view_bottom).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.view_chatInput).getVisibility());

        click(room.findViewById(R.id.btn_share));
        // Sharing only shows a toast here, because the app asks for a client that the test device
        // does not have.
        assertEquals("请先安装微信客户端!", TestApp.lastToast());

        // Back does not finish the room. It opens a confirm popup whose cancel keeps the room
        // open.
        room.onBackPressed();
        TestApp.idle();
        assertFalse(room.isFinishing());
        click(TestApp.popup().findViewById(R.id.tv_cancel));
        assertFalse(room.isFinishing());
        click(room.findViewById(R.id.btn_close));
        click(TestApp.popup().findViewById(R.id.tv_ok));
        TestApp.waitUntil(room::isFinishing);
        assertEquals("退出直播间成功!", TestApp.lastToast());
        // Closing sets the server's room status to 0 and removes the pusher fragment.
        assertEquals(0, room().get("status").getAsInt());
        assertNull(fragment(room).getChildFragmentManager().findFragmentById(R.id.fragment_container));
        int[] created = {0};
        // After the room closes, creating group 2 again must report 1 through its callback.
        ChatUtils.createGroup(2, "group2", r -> created[0] = (int) r);
        TestApp.waitUntil(() -> created[0] == 1);
    }

    @Test
    public void closingTheSetupScreenClosesTheRoomAndLogsOut() {
        Activity setup = openSetup();
        // Back on the setup screen, after confirmation, closes the room and clears the saved
        // username and password. The app then returns to a login screen.
        setup.onBackPressed();
        TestApp.idle();
        click(TestApp.popup().findViewById(R.id.tv_ok));
        TestApp.waitUntil(setup::isFinishing);
        assertEquals("退出直播间成功!", TestApp.lastToast());
        assertEquals("", LocalStorage.getItem("username"));
        assertEquals("", LocalStorage.getItem("password"));
        assertEquals(0, room().get("status").getAsInt());
        Activity login = TestApp.next();
        assertNotNull(login.findViewById(R.id.tv_login));
    }

    private Activity openSetup() {
        return openSetup("13800000002");
    }

    /**
     * Logs in with the given mobile and password 123456. Returns once the setup screen's location
     * is filled, the last sign that the server data has loaded.
     */
    private Activity openSetup(String mobile) {
        TestApp.launch(LauncherActivity.class);
        Activity login = TestApp.next();
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.tv_login));
        TestApp.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity setup = TestApp.next();
        TestApp.waitUntil(() -> !text(setup, R.id.tv_location).isEmpty());
        return setup;
    }

    private static String screen(Activity a) {
        return TestApp.screenText(a.getWindow().getDecorView());
    }

    /**
     * Collects LabelView instances depth first. Children of a LabelView are not searched.
     */
    private static List<LabelView> labelViews(View v) {
        List<LabelView> out = new ArrayList<>();
        if (v instanceof LabelView) out.add((LabelView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(labelViews(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row from the adapter without a recycled view, so the result reflects
        // adapter data, not on-screen children. Clicks on it act on that data.
        return list.getAdapter().getView(i, null, list);
    }

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // Characters before the first Han character are dropped from the name, so only the
            // goods name is compared.
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString().replaceAll("^[^\\p{IsHan}]*", "");
            sb.append(i > 0 ? "|" : "").append(name).append(',').append(((TextView) row.findViewById(R.id.tv_select)).getText());
        }
        return sb.toString();
    }

    /** Shows or hides a soft keyboard of the given height: the window's visible frame shrinks by it. */
    private static void keyboard(View view, int height) {
        // The display height drops by the keyboard height. Dispatching a global layout makes
        // layout listeners notice the change without a real keyboard.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(view.getRootView().getHeight() - height);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The device's media store: image rows with their file path, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds an id starting at 1 and a file path, in insert order.
         */
        private final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = rows.size() - 1; i >= 0; i--) c.addRow(rows.get(i));
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only the DATA value is kept, so DATE_ADDED does not affect order. The id is the row
            // count after adding, used as the returned URI's last segment.
            rows.add(new Object[]{rows.size() + 1, values.getAsString(MediaStore.Images.Media.DATA)});
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }
    }

    private static JsonObject room() {
        // Reads the data object of room 2, the room of the default anchor.
        return get("zhiBo/room/2").getAsJsonObject("data");
    }

    private static JsonObject get(String path) {
        try {
            // Any request or parse failure becomes an AssertionError, so callers fail the test
            // without declaring checked exceptions.
            return JsonParser.parseString(TestApp.http("GET", path)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
