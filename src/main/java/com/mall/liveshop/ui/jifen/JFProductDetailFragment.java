/*
 * Shows one points-exchange product. It reads an "id" argument, requests that item, parses its
 * "goods" object into productInfo, and then fills the image, name, points, sold count and a list
 * of gallery images. Every image goes through a shared Picasso transformation that shrinks bitmaps
 * wider than the screen to the screen width. The select button creates a popup for the loaded
 * product on the first tap and refreshes the user's balance and points into app.me. Later taps
 * show the same popup again.
 */
package com.mall.liveshop.ui.jifen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.api.http.ApiLive;
import com.mall.liveshop.api.http.ApiUser;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.controls.RecyclerViewV2;
import com.mall.liveshop.ui.jifen.popup.JFSelectItemPopWindow;
import com.mall.liveshop.ui.live.bean.LiveShopProductInfoBean;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.json.JsonUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class JFProductDetailFragment extends BaseFragment {
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_sold)
    TextView tv_sold;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.recyclerView)
    RecyclerViewV2 recyclerView;
    private LiveShopProductInfoBean productInfo;

    @Override
    public int getLayoutId() {
        // The title is set here because this is called while the fragment's view is being set up.
        setTitle("商品详情");
        return R.layout.jf_product_detail_fragment;
    }

    @Override
    public void initView() {
        // Bundle.getInt returns 0 when "id" was not supplied. The item list puts the product id
        // under this key.
        int id = getArguments().getInt("id");
        ApiLive.getLiveItem(id, res -> {
            // The goods JSON element is turned back into text and parsed into the bean. If parsing
            // gives null, the screen is left unfilled and productInfo stays null.
            String goods = res.data.get("goods").toString();
            LiveShopProductInfoBean item = JsonUtils.convert(goods, LiveShopProductInfoBean.class);
            if (item == null) return;
            productInfo = item;
            updateUI();
        });

    }

    /**
     * This transformation is shared by the main image and every gallery row.
     */
    Transformation transformation = new Transformation() {

        @Override
        public Bitmap transform(Bitmap source) {
            int targetWidth = UIUtils.getScreenWidth();

            // A zero width would make the aspect ratio below divide by zero, so the bitmap is
            // returned untouched.
            if (source.getWidth() == 0) {
                return source;
            }

            //如果图片小于设置的宽度，则返回原图
            if (source.getWidth() < targetWidth) {
                return source;
            } else {
                //如果图片大小大于等于设置的宽度，则按照设置的宽度比例来缩放
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                // Example: with a 1080 px screen and a 2160x1440 source, the aspect is 0.667 and
                // the height is 720, giving a 1080x720 result.
                int targetHeight = (int) (targetWidth * aspectRatio);
                if (targetHeight != 0 && targetWidth != 0) {
                    Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                    // The source is recycled only when a new bitmap was made. Recycling the
                    // returned bitmap itself would break the display.
                    if (result != source) {
                        // Same bitmap is returned if sizes are the same
                        source.recycle();
                    }
                    return result;
                } else {
                    return source;
                }
            }
        }

        @Override
        public String key() {
            // Picasso uses this key to cache transformed results. It is constant because the
            // target width is always the screen width.
            return "transformation" + " desiredWidth";
        }
    };

    private void updateUI() {
        if (iv_image != null)
            Picasso.with(getContext()).load(productInfo.primaryPicUrl)
                    .placeholder(R.drawable.default_512)
                    .error(R.drawable.default_512)
                    .config(Bitmap.Config.RGB_565)
                    .transform(transformation).into(iv_image);
        if (tv_name != null) tv_name.setText(productInfo.name);
        if (tv_jifen != null) tv_jifen.setText("" + productInfo.integral);
        // The layout's current text is used as the format pattern, and the sold count fills its
        // placeholder.
        if (tv_sold != null)
            tv_sold.setText(String.format(tv_sold.getText().toString(), productInfo.sold));
        data = new ArrayList<>();
        // listPicUrl is a comma-separated list, and each piece becomes one row: "a,b" gives two
        // rows. An empty string gives a single empty entry.
        String[] pics = productInfo.listPicUrl.split(",");
        for (int i = 0; i < pics.length; i++) {
            data.add(pics[i]);
        }
        // A new adapter is built over the new list on every update.
        adapter = new CommonAdapter<String>(getContext(), R.layout.jf_product_detail_fragment_item, data) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                Picasso.with(JFProductDetailFragment.this.getContext()).load(item)
                        .placeholder(R.drawable.default_512)
                        .error(R.drawable.default_512)
                        .config(Bitmap.Config.RGB_565)
                        .transform(transformation).into(iv_image);
            }
        };
        recyclerView.isNested(true);
        recyclerView.setColumns(1);
        recyclerView.setAdapter(adapter);
    }

    private List<String> data;

    private CommonAdapter adapter;


    JFSelectItemPopWindow popWindow;

    @OnClick(R.id.btn_select_item)
    public void btn_select_item_Click(View view) {
        // A popup that was already built is shown again without reloading the balance.
        if (popWindow != null) {
            popWindow.showFromBottom();
        } else {
            // productInfo is set only after the detail request succeeds; a tap before that does
            // nothing.
            if (productInfo == null) return;
            // The popup is tied to the loaded product's id, so this step needs productInfo.
            popWindow = new JFSelectItemPopWindow(getActivity(), productInfo.id);
            popWindow.showFromBottom();
            // The balance and points are refreshed only when the popup is first created. They are
            // written into app.me only if a user is present.
            ApiUser.refreshBalance(res -> {
                if (app.me == null) return;
                app.me.balance = res.data.get("balance").getAsDouble();
                app.me.integral = res.data.get("integral").getAsDouble();
            });
        }
    }
}
