package com.mall.liveshop.controls;

import android.view.View;

/**
 * Tab events of TabLayoutView and MyTabLayoutV2. The style hooks let a caller restyle a tab view
 * when it is selected (hover) or not (normal).
 */
public abstract class TabLayoutCallback {
    public abstract void onClickItem(View v, int position);

    public void onNormalStyle(View convertView) {
    }

    public void onHoverStyle(View convertView) {
    }
}
