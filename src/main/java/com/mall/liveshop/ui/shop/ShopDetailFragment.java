/*
 * Shows one shop's detail. initView reads shopid from the arguments, sets up a grid of detail
 * images over the images list, and requests the shop by id. When the response parses, it is stored
 * in shopInfo, and updateUI fills the text views and rebuilds the image list from the
 * comma-separated pic_detail. The map and call buttons act only once shopInfo is set. Both map
 * buttons open ShopMapFragment with the same coordinates, name and address, and the call button
 * opens the dialer.
 */
package com.mall.liveshop.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiDG;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.PicUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

//商铺详情
public class ShopDetailFragment extends BaseFragment {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.btn_shop_map)
    TextView btn_shop_map;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_open_time)
    TextView tv_open_time;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_distance)
    TextView tv_distance;


    private CommonAdapter adapter;
    private int shopid;
    /**
     * Image URLs backing the grid adapter; updateUI refills this list in place.
     */
    private List<String> images;
    /**
     * Null until the detail response is parsed; each click handler checks it before reading
     * fields.
     */
    private ShopCategoryFragment.ItemInfo shopInfo;

    public int getLayoutId() {
        return R.layout.shop_detail_fragment;
    }

    public void initView() {
        shopid = getArguments().getInt("shopid");
        images = new ArrayList<>();

        adapter = new CommonAdapter<String>(getContext(), R.layout.shop_detail_fragment_item, images) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);

                int screenWidth = UIUtils.getScreenWidth();
                // Integer arithmetic: on a 1080px-wide screen, 1080 * 2 / 5 gives 432px, and the
                // dp2px(20) value is then subtracted.
                iv_image.getLayoutParams().height = (screenWidth * 2 / 5 - UIUtils.dp2px(20.0f));
                // Each image is requested at half the screen width in both dimensions, with 15
                // passed as the corner value.
                PicUtils.loadRoundedImage(getContext(), url, iv_image, screenWidth / 2, screenWidth / 2, 15);
                // Even positions get 10 on the right and odd positions 10 on the left, with 15 on
                // top in both cases.
                if (position % 2 == 0) {
                    UIUtils.setMargins(iv_image, 0, 15, 10, 0);
                } else {
                    UIUtils.setMargins(iv_image, 10, 15, 0, 0);
                }
            }
        };
        gridView.setAdapter(adapter);

        // Nothing is shown in the views or the grid until this callback assigns shopInfo and calls
        // updateUI.
        ApiDG.getShopDetailById(shopid, (res) -> {

            String str = res.data.get("shops").toString();
            // A parse exception is printed and leaves shopInfo unchanged, so the buttons stay
            // inactive.
            try {
                ShopCategoryFragment.ItemInfo data = JsonUtils.convert(str, ShopCategoryFragment.ItemInfo.class);
                if (data == null)
                    return;

                shopInfo = data;
                updateUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each view is null-checked because the response may arrive when views are not bound.
     */
    private void updateUI() {
        if (tv_name != null) {
            tv_name.setText(shopInfo.name);
        }

        if (btn_shop_map != null) {
            // The map button's label shows the shop's district.
            btn_shop_map.setText(shopInfo.district);
        }

        if (tv_open_time != null) {
            tv_open_time.setText(shopInfo.business_hours);
        }

        if (tv_address != null) {
            tv_address.setText(shopInfo.detailAddress);
        }

        if (tv_distance != null) {
            // A null distance is replaced by an empty string on shopInfo itself before display.
            if (TextUtils.isEmpty(shopInfo.distance)) {
                shopInfo.distance = "";
            }
            tv_distance.setText(shopInfo.distance);
        }

        // "a.jpg,b.jpg" splits into two entries and a value without commas into one; an empty
        // string also yields one empty entry, and trailing commas add nothing.
        String[] pics = shopInfo.pic_detail.split(",");
        // The list is cleared and refilled, not replaced, because the adapter holds this instance.
        images.clear();
        for (int i = 0; i < pics.length; i++) {
            images.add(pics[i]);
        }

        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.btn_shop_map)
    public void btn_shop_map_Click(View view) {
        if (shopInfo == null) return; // the detail has not arrived
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", shopInfo.lat);
        bundle.putDouble("lng", shopInfo.lng);
        bundle.putString("shop_name", shopInfo.name);
        bundle.putString("shop_adress", shopInfo.detailAddress);
        ActivityManagerUtils.startActivity(getContext(), ShopMapFragment.class, bundle);
    }

    @OnClick(R.id.btn_call_phone)
    public void btn_call_phone_Click(View view) {

        if (shopInfo == null) return; // the detail has not arrived
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Uri uri = Uri.parse("tel:" + shopInfo.telephone);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    /**
     * Builds the same bundle and target as btn_shop_map_Click, so both buttons open the same map
     * screen.
     */
    @OnClick(R.id.btn_go_map)
    public void btn_go_map_Click(View view) {
        if (shopInfo == null) return; // the detail has not arrived
        Bundle bundle = new Bundle();
        bundle.putDouble("lat", shopInfo.lat);
        bundle.putDouble("lng", shopInfo.lng);
        bundle.putString("shop_name", shopInfo.name);
        bundle.putString("shop_adress", shopInfo.detailAddress);
        ActivityManagerUtils.startActivity(getContext(), ShopMapFragment.class, bundle);
    }

    /**
     * Holds only a name; the detail data uses ShopCategoryFragment.ItemInfo instead.
     */
    public class ItemInfo {
        public String name;
    }
}
