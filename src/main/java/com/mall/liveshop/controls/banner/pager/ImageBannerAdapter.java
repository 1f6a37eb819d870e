/*
 * Reports Integer.MAX_VALUE pages for a non-empty list so the pager can scroll endlessly. Each
 * page is a new ImageView built for position modulo size. Returning POSITION_NONE makes
 * notifyDataSetChanged rebuild every page.
 */
package com.mall.liveshop.controls.banner.pager;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mall.liveshop.base.CommonCallback;
import com.mall.liveshop.utils.PicUtils;

import java.util.List;

/**
 * Endless banner pages over the given list (kept, not copied). A click passes the item index
 * (Integer, position % size) to the callback.
 */
public class ImageBannerAdapter extends PagerAdapter {
    private List<BannerItemBean> data;
    private CommonCallback callback;

    public ImageBannerAdapter(List<BannerItemBean> data) {
        this.data = data;
    }

    public void setOnClickListener(CommonCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages, so instantiateItem never takes a modulo by zero.
        return data.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 items, position 7 maps to index 1.
        int index = position % data.size();
        BannerItemBean item = data.get(index);
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // picUrl is preferred; imageUrl is used when picUrl is null or empty.
        PicUtils.loadImage(container.getContext(), TextUtils.isEmpty(item.picUrl) ? item.imageUrl : item.picUrl, imageView);
        imageView.setOnClickListener(v -> {
            if (callback != null) {
                // The index is captured when the page is created and passed to the callback boxed
                // as an Integer.
                callback.apply(index);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
