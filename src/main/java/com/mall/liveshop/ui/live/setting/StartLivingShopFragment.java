/*
 * Sets up a live broadcast before it starts. initView creates the outgoing liveInfo and fills it
 * and the views from the server's start info. The cover, labels and goods screens send their
 * results back over the event bus to onEventMessage, which updates tags or the goods text, or
 * starts uploadFiles for a picked cover. A cover change reaches the view only through message 1000
 * on mHandler. btn_start_live_Click checks the title and tags, posts liveInfo as JSON and opens
 * the live room with the data the server returns.
 */
package com.mall.liveshop.ui.live.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.album.AlbumFragment;
import com.mall.liveshop.controls.album.photo.PhotoUpImageItem;
import com.mall.liveshop.controls.dialog.CommomDialog;
import com.mall.liveshop.controls.dialog.LoadingDialog;
import com.mall.liveshop.ui.live.LiveRoomFragment;
import com.mall.liveshop.ui.live.bean.LiveShopInfoBean;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.BitmapUtils;
import com.mall.liveshop.utils.LocalStorage;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.ToolUtils;
import com.mall.liveshop.utils.http.HttpClient;
import com.mall.liveshop.utils.json.JsonUtils;
import com.mall.liveshop.utils.log.log;
import com.squareup.otto.Subscribe;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * 开播设置
 */
public class StartLivingShopFragment extends BaseFragment {

    @BindView(R.id.iv_cover)
    RoundImageView iv_cover;                //封面
    @BindView(R.id.tv_add_cover)
    TextView tv_add_cover;                  //封面icon
    @BindView(R.id.tv_labs)
    TextView tv_labs;                       //标签
    @BindView(R.id.tv_location)
    TextView tv_location;                   //地址
    @BindView(R.id.et_title)
    EditText et_title;                      //标题
    @BindView(R.id.tv_add_items)
    TextView tv_add_items;                  //添加商品


    /**
     * Holds the picks from the latest album result; uploadFiles reads it by index.
     */
    private List<PhotoUpImageItem> images = new ArrayList<>();//本地选择的图片
    /**
     * Bound to the main looper, so a cover load posted from a network or compression callback runs
     * on the UI thread. It acts only on message 1000 and reads liveInfo.coverUrl when the message
     * is handled, so the URL set last wins.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                PicUtils.loadImage(getContext(), liveInfo.coverUrl, iv_cover);
                // Blanks the add-cover hint once a cover is shown; the null check covers a message
                // handled after the views were unbound.
                if (tv_add_cover != null) tv_add_cover.setText("");
            }
        }
    };
    /**
     * Set from the server prefill or from the labels screen's event; btn_start_live_Click refuses
     * to start while it is empty.
     */
    private String tags;                        //标签

    @Override
    public int getLayoutId() {
        // Registers on the event bus here so that onEventMessage receives results from the album,
        // labels and goods screens.
        registerEvent();
        return R.layout.living_shop_setting_fragment;
    }

    private LiveShopInfoBean myLiveInfo;        //获取直播信息
    /**
     * Built locally and serialized as the start request; this class fills only userId, coverUrl,
     * title, tags and location.
     */
    private LiveShopInfoBean liveInfo;                  //开始直播信息


    @Override
    public void initView() {
        liveInfo = new LiveShopInfoBean();              //创建直播信息
        // Without a signed-in user nothing is prefilled and liveInfo gets no userId.
        if (app.me == null) return;
        liveInfo.userId = app.me.userId;
        ApiLive.getStartInfo(app.me.userId, res -> {
            StartLiveRes liveRes = JsonUtils.convert(res.toString(), StartLiveRes.class);
            if (liveRes == null) return;
            if (liveRes.data == null) return;
            // Each field is copied only when it is non-empty, so server blanks leave the views as
            // they are; the cover is shown through the handler rather than loaded here.
            myLiveInfo = liveRes.data;
            liveInfo.coverUrl = myLiveInfo.coverUrl;

            mHandler.sendEmptyMessage(1000);

            if (tv_labs != null && !TextUtils.isEmpty(myLiveInfo.tags)) {
                // Keeps the prefilled tags, so the user can start without opening the labels
                // screen.
                tags = myLiveInfo.tags;
                tv_labs.setText(myLiveInfo.tags);
            }

            if (tv_location != null && !TextUtils.isEmpty(myLiveInfo.location))
                tv_location.setText(myLiveInfo.location);

            if (et_title != null && !TextUtils.isEmpty(myLiveInfo.title))
                et_title.setText(myLiveInfo.title);

            if (tv_add_items != null && myLiveInfo.isSelected)
                tv_add_items.setText("已添加商品");
        });


    }

    //设置封面
    @OnClick(R.id.btn_setting_cover)
    public void btn_setting_cover_Click(View view) {

        AndPermission.with(getContext())
                .permission(Permission.Group.STORAGE)
                .onGranted(permissions -> {
                    // The album screen answers with event 1, handled in onEventMessage; if the
                    // permission is denied, nothing happens.
                    ActivityManagerUtils.startActivity(getContext(), AlbumFragment.class, null);
                }).onDenied(permissions -> {

        }).start();
    }

    //设置标签
    @OnClick(R.id.btn_add_labels)
    public void btn_add_labels_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), AddLabelsFragment.class, null);
    }

    //添加商品
    @OnClick(R.id.btn_add_shop_items)
    public void btn_add_shop_items_Click(View view) {
        ActivityManagerUtils.startActivity(getContext(), AddShopItemsFragment.class, null);
    }

    @OnClick(R.id.btn_start_live)
    public void btn_start_live_Click(View view) {
        liveInfo.location = "北京";
        // The title is checked first: an empty title shows a toast and returns before the tags are
        // looked at. If the field is unbound, no title is set and this check is skipped.
        if (et_title != null) {
            if (TextUtils.isEmpty(et_title.getText().toString())) {
                ToastUtils.showShort("请输入标题!");
                return;
            }
            liveInfo.title = et_title.getText().toString();
        }

        if (!TextUtils.isEmpty(tags)) {
            liveInfo.tags = tags;
        } else {
            ToastUtils.showShort("请设置标签!");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(liveInfo);
        // Only code 200 moves on; the returned data, not liveInfo, goes to the live room as JSON
        // under shop_item_info.
        ApiLive.startLiving(json, res -> {
            StartLiveRes liveRes = JsonUtils.convert(res.toString(), StartLiveRes.class);
            if (liveRes == null) return;
            if (liveRes.code == 200) {
                LiveShopInfoBean infoBean = liveRes.data;
                Bundle bundle = new Bundle();
                String str = JsonUtils.toString(infoBean);
                bundle.putString("shop_item_info", str);
                ActivityManagerUtils.startActivity(getContext(), LiveRoomFragment.class, bundle);
            }
        });
    }

    @Subscribe
    public void onEventMessage(EventMessenger event) {
        switch (event.from) {
            case 1000001://设置标签
                if (tv_labs != null) {
                    tags = event.obj.toString();
                    tv_labs.setText(event.obj.toString());
                }
                break;
            case 1://成功获得图片文件
                if (event.obj == null) return;
                // event.obj must hold a JSON array of picked items.
                List<PhotoUpImageItem> list = JsonUtils.convert_array(event.obj.toString(), PhotoUpImageItem.class);
                // Only the newly picked images are uploaded.
                images.clear();
                images.addAll(list);
                // Each pick event starts a new upload with its own loading dialog.
                uploadFiles();
                break;
            case 1000004://添加商品
                String goodsids = event.obj.toString();

                if (!TextUtils.isEmpty(goodsids)) {
                    tv_add_items.setText("已添加商品");
                }
                break;
        }
    }

    public void uploadFiles() {
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setText("正在上传...");
        loadingDialog.showFromCenter();
        for (int i = 0; i < images.size(); i++) {
            String image = images.get(i).imagePath;

            if (image == "") continue;
            try {

                // Every image gets the same name, built from the MD5 of the userId, and is scaled
                // with 540 by 540 as the target size.
                String name = "img_" + ToolUtils.MD5(String.valueOf(app.me.userId)) + "_cover_1";
                String fileName = BitmapUtils.scale(image, name, 540, 540);
                //获得压缩后的图像

                //转为文件对象
                BitmapUtils.compress(getContext(), fileName, 32, obj -> {
                    File upfile = (File) obj;
                    List<File> files = new ArrayList<>();
                    files.add(upfile);
                    //上传封面
                    HttpClient.uploadImages(files, null, res -> {
                        UpdateCoverRes coverRes = JsonUtils.convert(res.toString(), UpdateCoverRes.class);
                        if (coverRes != null && coverRes.code == 200) {
                            // On a 200 reply the new URL replaces the cover in liveInfo and
                            // message 1000 shows it; the dialog closes whatever the reply is.
                            liveInfo.coverUrl = coverRes.coverUrl;
                            mHandler.sendEmptyMessage(1000);
                        }
                        loadingDialog.close();
                    });
                });


            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key asks the same exit question as the close button.
        btn_close_Click(null);
    }

    @OnClick(R.id.btn_close)
    public void btn_close_Click(View view) {

        // Only the confirm callback acts: it closes the room on the server, and on the reply it
        // clears the stored username and password, opens the login screen and finishes this
        // activity. Cancel does nothing.
        new CommomDialog(getActivity(), "确认退出直播吗?", "", obj ->
                ApiLive.closeLiveRoom(app.me.userId, res -> {
                    log.write(res.toString() + ":关闭直播间成功!");
                    ToastUtils.showShort("退出直播间成功!");

                    LocalStorage.setItem("username", "");
                    LocalStorage.setItem("password", "");
                    ActivityManagerUtils.startActivity(getContext(), LoginFragment.class, null);
                    if (getActivity() != null) getActivity().finish();
                }), obj -> {
        }).showFromCenter();
    }

    /**
     * Reply shape shared by the start-info and start-live calls; data carries the room info.
     */
    public class StartLiveRes {
        public int code;
        public LiveShopInfoBean data;
    }

    /**
     * Upload reply; only code and coverUrl are read.
     */
    public class UpdateCoverRes {
        public int code;
        public String coverUrl;
    }
}
