/*
 * ConvenientBanner holder that finds iv_image once in its item view. Each updateUI loads the given
 * URL into that view through PicUtils.
 */
package com.mall.liveshop.controls.banner;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mall.liveshop.R;
import com.mall.liveshop.utils.PicUtils;

/**
 * One ConvenientBanner page (ad_banner_item) showing the image at a URL.
 */
public class NetworkImageHolderView extends Holder<String> {
    private ImageView imageView;

    public NetworkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Looked up once per holder and reused for every page it binds.
        imageView = itemView.findViewById(R.id.iv_image);
    }

    @Override
    public void updateUI(String url) {
        PicUtils.loadImage(imageView.getContext(), url, imageView);
    }
}
