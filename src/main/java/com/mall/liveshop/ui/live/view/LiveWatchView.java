/*
 * Builds the viewer's side of a live room: it inflates a shared layout, binds its header, chat and
 * bottom-bar views, and links the bottom bar to the chat input and the chat input to the chat
 * list. setRoomInfo loads the host's profile into the header and then requests the host's selected
 * products, which are kept in liveItems and passed to the bottom bar. setGroupName must come
 * before inRoom, because the join message goes to the group stored there.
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
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.ui.live.setting.StartLivingShopFragment;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveWatchView extends FrameLayout {
    @BindView(R.id.iv_headimage)
    ImageView iv_headimage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_watch_number)
    TextView tv_watch_number;
    @BindView(R.id.tv_location)
    TextView tv_location;

    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;
    @BindView(R.id.view_chatInput)
    ChatInputView view_chatInput;
    @BindView(R.id.view_bottom)
    WatchBottomView view_bottom;
    @BindView(R.id.view_chatListView)
    LinearLayout view_chatListView;
    @BindView(R.id.view_content)
    RelativeLayout view_content;
    @BindView(R.id.chatListView)
    ChatListView chatListView;

    private String groupName;
    /**
     * Starts as the bean passed to setRoomInfo and is replaced by the server's record once
     * getStartInfo answers; getLiveProducts reads its userId.
     */
    LiveShopInfoBean liveShopInfo;

    public LiveWatchView(Context context) {
        super(context);

        init();
    }

    public LiveWatchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public LiveWatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.live_common_view, this);
        ButterKnife.bind(this, view);

        // Pushes the content area down by the status bar height so it sits below the system bar; a
        // 24 px status bar gives view_content a 24 px top margin.
        if (system_status_bar != null) {
            int h = UIUtils.getStatusHeight(getContext());
            UIUtils.setMargins(view_content, 0, h, 0, 0);
        }

        view_bottom.setChatInputView(view_chatInput);
        view_chatInput.setChatListView(chatListView);

        liveItems = new ArrayList<>();
    }

    /**
     * The input takes the place of the bottom bar and the chat list; hideChatInputView restores
     * both and hides the input again.
     */
    public void showChatInputView() {
        view_bottom.setVisibility(View.GONE);
        view_chatListView.setVisibility(View.GONE);
        view_chatInput.setVisibility(View.VISIBLE);
    }

    public void hideChatInputView() {
        view_bottom.setVisibility(View.VISIBLE);
        view_chatListView.setVisibility(View.VISIBLE);
        view_chatInput.setVisibility(View.GONE);
    }

    public void addMessage(String message) {
        if (chatListView != null) {
            chatListView.handleMessage(message);
        }
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        view_chatInput.setGroupName(groupName);
    }

    /**
     * Announces this viewer to the group with command 1002 and the current user's nickname; when
     * sendGroupMessage invokes its callback, the same JSON is also shown in the local chat list.
     */
    public void inRoom() {
        JObject jo = new JObject();
        jo.put("cmd", 1002);
        jo.put("nickname", app.me.nickname);

        ChatUtils.sendGroupMessage(groupName, jo.toString(), obj -> {
            chatListView.handleMessage(jo.toString());
        });
    }

    public void setRoomInfo(LiveShopInfoBean info) {
        liveShopInfo = info;
        view_bottom.setShopId(info.userId);

        // The header is filled from the server's reply, not from the bean passed in. If the reply
        // cannot be converted, the header and like count stay unchanged.
        ApiLive.getStartInfo(info.userId, res -> {
            StartLivingShopFragment.StartLiveRes liveRes = JsonUtils.convert(res.toString(), StartLivingShopFragment.StartLiveRes.class);
            if (liveRes == null) {
                return;
            }

            liveShopInfo = liveRes.data;

            PicUtils.loadImage(getContext(), liveShopInfo.avatar, iv_headimage);

            if (tv_name != null) {
                tv_name.setText(liveShopInfo.nikeName);
            }

            if (tv_watch_number != null) {
                tv_watch_number.setText(String.valueOf(liveShopInfo.watchNumber));
            }

            if (tv_location != null) {
                tv_location.setText(liveShopInfo.location);
            }

            view_bottom.setLikeNumber(liveShopInfo.likeNumber);
        });

        // Product loading starts right after the profile request is made, without waiting for its
        // reply.
        getLiveProducts();
    }

    public void setWatchNumber(int num) {
        if (tv_watch_number != null) {
            tv_watch_number.setText(String.valueOf(num));
        }
    }

    List<LiveShopProductInfoBean> liveItems;

    /**
     * Takes the JSON under "goodss" from the reply data. A reply that fails to convert leaves the
     * previous list as it was.
     */
    public void getLiveProducts() {
        ApiLive.getSelectedLiveItems(liveShopInfo.userId, res -> {
            String goodss = res.data.get("goodss").toString();
            List<LiveShopProductInfoBean> arr = JsonUtils.convert_array(goodss, LiveShopProductInfoBean.class);
            if (arr == null) {
                return;
            }

            // The list is cleared and refilled in place, so the bottom bar receives the same List
            // instance on every load.
            liveItems.clear();
            liveItems.addAll(arr);

            if(view_bottom != null) {
                view_bottom.setProducts(liveItems);
            }
        });
    }
}
