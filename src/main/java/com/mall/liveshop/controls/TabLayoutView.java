/*
 * Fills itself with one equally wide tab per title, inflated from controls_tab_layout_item, each
 * holding an icon and a title. setCurrentItem swaps every tab's icon and title colour. A click
 * first selects its tab and then notifies the callback. The icons array is kept for later
 * setCurrentItem calls.
 */
package com.mall.liveshop.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mall.liveshop.R;

/**
 * Bottom tab bar of icon + title tabs. Each icons row is {hover icon, normal icon}.
 */
public class TabLayoutView extends LinearLayout {
    private int[][] icons;
    private TabLayoutCallback callback;

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * icons needs at least as many rows as titles, each with two entries, because setCurrentItem
     * reads icons[i][0 or 1] for every tab.
     */
    public void setTabData(int[][] icons, String[] titles, int selected) {
        this.icons = icons;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.controls_tab_layout_item, this, false);
            ((TextView) tab.findViewById(R.id.tv_title)).setText(titles[i]);
            final int position = i;
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (callback != null) {
                    callback.onClickItem(v, position);
                }
            });
            // Width 0 with weight 1 splits the width evenly; for example, 4 tabs on 1080 px get
            // 270 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // The initial selection does not call onClickItem; only clicks do.
        setCurrentItem(selected);
    }

    public void setCallback(TabLayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Neither stores the position nor calls the callback's style hooks.
     */
    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean hover = i == position;
            ((ImageView) tab.findViewById(R.id.iv_icon)).setImageResource(icons[i][hover ? 0 : 1]);
            ((TextView) tab.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(hover ? R.color.defaultColor : R.color.gray));
        }
    }
}
