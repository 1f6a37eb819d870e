/*
 * Shows a row of image URLs in a ConvenientBanner, with dot indicators and a tap action.
 * onGetAdItems turns an ad response into BannerItemBean records, copies each record's image into
 * the shared images list and passes that list to setBannerData. setBannerData sets up the page
 * holders, the dots and a click listener. The listener reads the same items list, so a tap on page
 * N opens the web page of record N. Both constructors call init first, since onGetAdItems needs
 * the images list to exist.
 */
package com.mall.liveshop.controls.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mall.liveshop.R;
import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.base.WebViewFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.http.HttpResponse;
import com.mall.liveshop.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBannerView1 extends ConvenientBanner<String> {
    /**
     * Reused list of page URLs, cleared and refilled on each response rather than replaced.
     */
    private List<String> images;
    /**
     * Parsed records in the same order as images, so a page position indexes straight into it;
     * null makes taps do nothing.
     */
    private List<BannerItemBean> items;
    private CommonCallback callback;
    public ImageBannerView1(Context context) {
        super(context);
        init();
    }


    public ImageBannerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        images = new ArrayList<>();

    }

    /**
     * Height is in dp and width is always the full screen width; for example, 150 gives a
     * screen-wide view dp2px(150) pixels tall.
     */
    public void setHeight(int height) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.getScreenWidth(), UIUtils.dp2px(height));
        setLayoutParams(layoutParams);
    }


    /**
     * Shape of one ad record in the response JSON: image becomes a page, and title plus url decide
     * what a tap opens.
     */
    public class BannerItemBean {
        public String image;
        public String url;
        public String title;
    }

    /**
     * A null response shows three built-in sample images and leaves items null, so clicks on them
     * do nothing. Each call replaces the images shown before.
     */
    public void onGetAdItems(HttpResponse res) {
        if (res == null) {
            images.clear();
            items = null;
            images.add("http://img.zcool.cn/community/01b34657d653360000012e7e452f0c.jpg@900w_1l_2o_100sh.jpg");
            images.add("http://img.zcool.cn/community/01ebb85715d29732f8758c9b35cad4.jpg");
            images.add("http://img.zcool.cn/community/0117b95735a0516ac72580ed47a35f.png");
            setBannerData(images);
            return;
        }
        // If conversion yields null, items is left null and the method returns early, so the old
        // pages stay on screen but taps on them are ignored.
        items = JsonUtils.convert_array(res.data.toString(), BannerItemBean.class);
        if (items == null) {
            return;
        }
        // Clearing first keeps pages from an earlier response from staying in the banner. Two
        // records give images [first.image, second.image].
        images.clear();
        for (int i = 0; i < items.size(); i++) {
            images.add(items.get(i).image);
        }
        setBannerData(images);
    }

    private void setBannerData(List<String> images) {
        // Each page gets a NetworkImageHolderView inflated from ad_banner_item.
        setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.ad_banner_item;
            }
        }, images)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})

                //设置指示器的方向
                .setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Covers the sample-image case and a failed parse, where no records back
                        // the pages.
                        if (items == null) return;
                        BannerItemBean itemBean = items.get(position);
                        // A web page opens only when title and url are both non-empty; otherwise
                        // the tap has no effect.
                        if (!TextUtils.isEmpty(itemBean.title) && !TextUtils.isEmpty(itemBean.url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", itemBean.title);
                            bundle.putString("url", itemBean.url);
                            ActivityManagerUtils.startActivity(getContext(), WebViewFragment.class, bundle);
                            return;
                        }
                    }
                });

    }

    public void setItemClickListener(CommonCallback callback) {
        this.callback = callback;
    }
}
