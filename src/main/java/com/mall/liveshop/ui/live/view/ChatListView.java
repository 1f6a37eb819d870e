/*
 * A scrolling chat list for a live room that opens with one fixed notice row. It appends every
 * JSON message passed to handleMessage, whether it arrives through the MessageHandler
 * registrations for cmd 1001 and 1002 or as a local echo. All rows are drawn by a single item
 * delegate: onItemViewConvert may add a user-level icon, then displayMessageStyle appends coloured
 * text laid out according to cmd. Messages with cmd 1002 are also posted on BusManager so other
 * code can react to them.
 */
package com.mall.liveshop.ui.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.LinearLayoutManagerTryCatched;
import com.mall.liveshop.controls.TextViewNotLongClick;
import com.mall.liveshop.ui.live.bean.MsgItemBean;
import com.mall.liveshop.utils.ResUtils;
import com.mall.liveshop.utils.SpanTextUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.tcp.MessageHandler;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatListView extends LinearLayout {

    //control ==============================
    @BindView(R.id.lv_chatList)
    RecyclerView lv_chatList;
    @BindView(R.id.tv_nickname_coming)
    TextView tv_nickname_coming;
    int dp2px18 = UIUtils.dp2px(18.0f);
    //adapter for recyclerView=================================
    MultiItemTypeAdapter<JObject> mAdapter;
    /**
     * Backing list handed to mAdapter. Rows are only ever appended to it, in arrival order.
     */
    List<JObject> list;
    //============================================
    LinearLayoutManagerTryCatched layoutManager;


    public ChatListView(Context context) {
        super(context);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sends incoming MessageHandler messages with cmd 1002 and 1001 to handleMessage. init calls
     * this before inflating, so each new instance registers its own handler.
     */
    public void registerMessage() {
        MessageHandler.registerMessage(1002, this::handleMessage);
        MessageHandler.registerMessage(1001, this::handleMessage);
    }

    private void init() {
        registerMessage();
        View view = inflate(getContext(), R.layout.activity_live_chat_list, this);
        ButterKnife.bind(this, view);

        list = new ArrayList<>();

        // Seeds the list with a single cmd 998 notice, so the chat opens with that notice as its
        // first row.
        for (int i = 0; i < 1; i++) {

            MsgItemBean bean = new MsgItemBean();
            bean.cmd = 998;
            bean.msg = "公告：欢迎您的到来，祝你玩得开心~\n直播提示：我们提倡绿色文明直播，封面和直播内容不得含有吸烟、低俗、引诱、暴露、挑逗等行为！";


            JObject jo = new JObject();
            jo.put("cmd", bean.cmd);
            jo.put("msg", bean.msg);
            list.add(jo);
        }
        mAdapter = new MultiItemTypeAdapter<>(getContext(), list);
        LinearLayoutManagerTryCatched linearLayoutManager = new LinearLayoutManagerTryCatched(lv_chatList.getContext());
        // Stacking from the end keeps the newest rows anchored at the bottom of the view.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setSpeedSlow();
        lv_chatList.setLayoutManager(linearLayoutManager);
        lv_chatList.setHasFixedSize(true);
        lv_chatList.setAdapter(mAdapter);
        // isForViewType always returns true, so every row uses this one layout and
        // onItemViewConvert, whatever its cmd.
        mAdapter.addItemViewDelegate(new ItemViewDelegate<JObject>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.activity_live_chat_msg_item;
            }

            @Override
            public boolean isForViewType(JObject jo, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, JObject jo, int position) {
                onItemViewConvert(holder, jo, position);
            }
        });
        lv_chatList.setAdapter(mAdapter);
        // With only the seed entry the count is 1, so this notifies position 0 and scrolls to it.
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
            lv_chatList.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Parses the JSON, shows it in the list, then forwards it on the bus if cmd is 1002. Each call
     * adds one row, so a message handled twice is shown twice.
     */
    public void handleMessage(String jsonData) {
        JObject jo = new JObject(jsonData);
        int cmd = jo.getInt("cmd");
        displayMessage(jo);
        postEvent(cmd, jo);
    }

    public void postEvent(int cmd, JObject jo) {
        if (cmd == 1002) {
            BusManager.postEvent(new EventMessenger(cmd, jo));
        }
    }

    /**
     * The message is added to list before the null check, so it is kept even when the RecyclerView
     * is unbound. If the adapter then reports 3 items, index 2 is notified and scrolled into view.
     */
    public void displayMessage(JObject jo) {
        list.add(jo);
        if (lv_chatList == null) return;
        if (mAdapter.getItemCount() > 0) {
            mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);
            lv_chatList.smoothScrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    private void onItemViewConvert(ViewHolder holder, JObject jo, int position) {
        // view control
        TextViewNotLongClick tv_text = holder.getView(R.id.tv_text);
        if (tv_text == null) return;
        // Holders are recycled, so the text is cleared first; otherwise spans from the row
        // previously shown in this holder would remain.
        tv_text.setText("");
        // Lets clickable spans inserted into the text respond to taps.
        tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        //userLevel
        int cmd = jo.getInt("cmd");
        MsgItemBean item = new MsgItemBean();
        item.userid = jo.getInt("userid");
        item.userLevel = jo.getInt("userLevel");
        item.nickname = jo.getString("nickname");
        // The level icon is added only for messages with a positive userid, and never for cmd
        // 1002.
        if (item.userid > 0 && cmd != 1002) {
            insertUserLevelSpan(tv_text, item);
            insertNicknameSpan(tv_text, item);
        }
        // msg
        displayMessageStyle(tv_text, jo);
    }

    public void displayMessageStyle(TextView tv_text, JObject jo) {
        int cmd = jo.getInt("cmd");
        // Each cmd is drawn in its own colours. 998 shows msg alone; 1001 shows the nickname, a
        // separator and msg; 1002 shows the nickname plus a fixed suffix. Any other cmd adds no
        // text, leaving the row empty unless a level icon was inserted.
        switch (cmd) {
            case 998:
                String notice_msg = jo.getString("msg");
                SpanTextUtils.insertText(tv_text, notice_msg, "#7ED321");
                break;
            case 1001:
                String nickname = jo.getString("nickname");
                String chat_msg = jo.getString("msg");
                SpanTextUtils.insertText(tv_text, nickname, "#7acbe5");
                SpanTextUtils.insertText(tv_text, "说:", "#7acbe5");
                SpanTextUtils.insertText(tv_text, chat_msg, "#ffffff");
                break;
            case 1002:
                String nickname1 = jo.getString("nickname");
                SpanTextUtils.insertText(tv_text, nickname1, "#7acbe5");
                SpanTextUtils.insertText(tv_text, " 来了", "#ffffff");
                break;
        }
    }

    //insertUserLevelSpan=====================================================================
    public void insertUserLevelSpan(TextView textView, MsgItemBean item) {
        // A userLevel of -1 means no icon. Otherwise a level of 5, for example, looks up the
        // drawable named ic_user_level_5, and a resource id of 0 is treated as not found.
        if (item.userLevel == -1) return;
        String resName = "ic_user_level_" + item.userLevel;
        int resid = ResUtils.getDrawableId(getContext(), resName);
        if (resid == 0) return;
        Drawable drawable = getContext().getResources().getDrawable(resid);
        if (drawable == null) return;
        // Gives the drawable its intrinsic size as bounds before it is placed into the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpanTextUtils.insertImage(textView, drawable, 0, 0);
    }

    //insertNicknameSpan=====================================================================
    public void insertNicknameSpan(TextView textView, MsgItemBean item) {
    }
}
