/*
 * A chat input bar for a live room. Tapping the send button or the keyboard's send action both run
 * btn_send_Click, which wraps the typed text in a cmd 1001 JSON message and sends it to the group
 * held in groupName. Inside the send callback the input is cleared and the same JSON goes to the
 * linked ChatListView, so the sender sees the message in the list. The owner supplies the group
 * name and the list view through the two setters.
 */
package com.mall.liveshop.ui.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.ui.live.ChatUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.log.log;

public class ChatInputView extends LinearLayout {

    // control=============================
    @BindView(R.id.et_chat) EditText et_chat;
    // status==============================
    private boolean isDanmaku = false;
    /**
     * Group that outgoing messages are addressed to. It stays null until setGroupName is called.
     */
    String groupName;

    public ChatInputView(Context context) {
        super(context);
        init();
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.activity_live_chat_input, this);
        ButterKnife.bind(this, view);

        // Sends the keyboard's send action down the same path as the send button and returns true
        // to consume it. Any other action returns false, so the default handling still runs.
        et_chat.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // 点击键盘发送
                btn_send_Click(v);
                handled = true;
            }
            return handled;
        });
    }

    /**
     * Makes the bar visible before asking for the keyboard, because a GONE view cannot take focus.
     */
    public void showSoftInput() {
        setVisibility(VISIBLE);
        KeyboardUtils.showSoftInput(et_chat);
    }

    public void hideSoftInput() {
        log.write("ChatInputView_hideSoftInput");
        setVisibility(GONE);
    }

    @OnClick(R.id.btn_send)
    public void btn_send_Click(View view) {
        log.write("tv_send_Click");
        // Guards against the EditText having been cleared by unbind.
        if (et_chat == null) return;
        String msg = et_chat.getText().toString();
        // Only a zero-length string is rejected; a message of just spaces passes this check and is
        // sent.
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLong("消息不能为空!");
            return;
        }

        JObject jo = new JObject();
        jo.put("cmd", 1001);
        jo.put("msg", msg);
        jo.put("nickname", app.me.nickname);
        // The success toast, clearing the box and the local echo all happen inside this callback,
        // not directly after the call returns.
        ChatUtils.sendGroupMessage(groupName, jo.toString(), object -> {
            ToastUtils.showShort("发送成功!");
            et_chat.setText("");
            chatListView.handleMessage(jo.toString());
        });
    }

    ChatListView chatListView;
    public void setChatListView(ChatListView chatList)
    {
        chatListView = chatList;
    }

    public void setGroupName(String name)
    {
        groupName = name;
    }

}
