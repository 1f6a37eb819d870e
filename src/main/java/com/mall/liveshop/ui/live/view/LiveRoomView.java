/*
 * The live-room screen layer holding the header, the chat list, the chat input and the bottom bar.
 * init links the bottom bar to the input and the input to the chat list, so a message sent from
 * the input is echoed into the same list that addMessage feeds. showChatInputView and
 * hideChatInputView swap the input in place of the bottom bar and list, and back again. inRoom
 * announces the user to the group set by setGroupName, and setRoomInfo fills the header once a
 * start-info request returns.
 */
package com.mall.liveshop.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.ui.live.ChatUtils;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.live.setting.StartLivingShopFragment;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.json.JsonUtils;

public class LiveRoomView extends FrameLayout {
    public LiveRoomView(Context context) {
        super(context);
        init();
    }

    public LiveRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveRoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // control=========================================
    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;
    @BindView(R.id.view_chatListView)
    LinearLayout view_chatListView;
    @BindView(R.id.iv_headimage)
    ImageView iv_headimage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_watch_number)
    TextView tv_watch_number;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.view_content)
    RelativeLayout view_content;
    @BindView(R.id.view_chatInput)
    ChatInputView view_chatInput;
    @BindView(R.id.chatListView)
    ChatListView chatListView;
    @BindView(R.id.view_bottom)
    RoomBottomView view_bottom;
    // status==============================
    private String groupName;
    LiveShopInfoBean liveShopInfo;

    private void init() {
        View view = inflate(getContext(), R.layout.live_room_view, this);
        ButterKnife.bind(this, view);
        // Pushes view_content down by the status-bar height so the content does not sit beneath
        // it. This is skipped when the layout has no system_status_bar view.
        if (system_status_bar != null) {
            int statusHeight = UIUtils.getStatusHeight(getContext());
            UIUtils.setMargins(view_content, 0, statusHeight, 0, 0);
        }


        // The links are made after binding, so both setters receive the bound views.
        view_bottom.setChatInputView(view_chatInput);
        view_chatInput.setChatListView(chatListView);
    }

    public void showChatInputView() {
        view_bottom.setVisibility(GONE);
        view_chatListView.setVisibility(GONE);
        view_chatInput.setVisibility(VISIBLE);
    }

    public void hideChatInputView() {
        view_bottom.setVisibility(VISIBLE);
        view_chatListView.setVisibility(VISIBLE);
        view_chatInput.setVisibility(GONE);
    }

    public void addMessage(String json) {
        if(chatListView != null)
        {
            chatListView.handleMessage(json);
        }
    }

    /**
     * Also passes the name to the input bar. It should be called before inRoom or any send so that
     * both target this group.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
        view_chatInput.setGroupName(groupName);
    }

    public void inRoom() {

        JObject jo = new JObject();
        // cmd 1002 is the type ChatListView renders as nickname plus a fixed suffix. Once the send
        // completes, the local echo through handleMessage both displays it and posts it on the
        // bus.
        jo.put("cmd", 1002);
        jo.put("nickname", app.me.nickname);
        ChatUtils.sendGroupMessage(groupName, jo.toString(), object -> {
            chatListView.handleMessage(jo.toString());
        });
    }


    public void setRoomInfo(LiveShopInfoBean data )
    {
        liveShopInfo = data;
        // The header is filled only inside this callback, and only when the response converts to a
        // result. liveShopInfo is first set to data and then replaced by result.data, while the
        // header fields are read from the passed data, not from the result.
        ApiLive.getStartInfo(data.userId,res -> {
            StartLivingShopFragment.StartLiveRes result =
                    JsonUtils.convert(res.toString(),StartLivingShopFragment.StartLiveRes.class);
            if(result == null)
            {
                return;
            }
            liveShopInfo = result.data;
            PicUtils.loadImage(getContext(),data.avatar,iv_headimage);

            if(tv_name != null )
            {
                tv_name.setText(data.nikeName);
            }

            if(tv_watch_number != null)
            {
                tv_watch_number.setText(String.valueOf(data.watchNumber));
            }
            if(tv_location != null)
            {
                tv_location.setText(data.location);
            }
        });



    }

}
