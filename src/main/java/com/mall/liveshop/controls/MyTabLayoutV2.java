/*
 * Builds tabs inside a LinearLayout held by the scroll view, one tab per title. Clicks and
 * setCurrentItem restyle every tab, and the selected index survives setTabData while it is still
 * in range. setLayoutId must be called before setTabData, because the inflation uses that id.
 */
package com.mall.liveshop.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mall.liveshop.R;

/**
 * Strip of text tabs (horizontal, or vertical with android:orientation), each inflated from the item layout set by setLayoutId (it holds
 * R.id.tv_title). Tabs share the width and scroll when they don't fit. Tab style -1 leaves the
 * styling to the callback's onNormalStyle/onHoverStyle; otherwise the selected title is coloured
 * too.
 */
public class MyTabLayoutV2 extends HorizontalScrollView {
    private LinearLayout container;
    private int tabStyle;
    private int layoutId;
    /**
     * Kept across setTabData and setCallback so the selection is re-applied to new tabs or to a
     * new callback.
     */
    private int currentItem;
    private TabLayoutCallback callback;

    public MyTabLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets weighted tabs stretch over the full width when they fit.
        setFillViewport(true);
        container = new LinearLayout(context);
        // android:orientation="vertical" in the layout stacks the tabs
        container.setOrientation(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", LinearLayout.HORIZONTAL));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTabData(String[] titles) {
        container.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Inflated against the container with attachToRoot false, so the item gets
            // LinearLayout.LayoutParams, which the weight cast below needs.
            View tab = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            ((TextView) tab.findViewById(R.id.tv_title)).setText(titles[i]);
            ((LinearLayout.LayoutParams) tab.getLayoutParams()).weight = 1;
            final int position = i;
            tab.setOnClickListener(v -> {
                setCurrentItem(position);
                if (callback != null) {
                    callback.onClickItem(v, position);
                }
            });
            container.addView(tab);
        }
        // For example, with item 3 selected and then only 2 new titles, the selection resets to 0.
        setCurrentItem(currentItem < titles.length ? currentItem : 0);
    }

    public void setCallback(TabLayoutCallback callback) {
        this.callback = callback;
        // Restyles at once, so the callback's hover and normal hooks reach the tabs that already
        // exist.
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int position) {
        // Not range-checked; an out-of-range index leaves every tab in the normal style.
        currentItem = position;
        for (int i = 0; i < container.getChildCount(); i++) {
            View tab = container.getChildAt(i);
            boolean hover = i == position;
            // Any style other than -1, including the default 0, colours the selected title
            // defaultColor and the others black.
            if (tabStyle != -1) {
                ((TextView) tab.findViewById(R.id.tv_title)).setTextColor(getResources().getColor(hover ? R.color.defaultColor : R.color.black));
            }
            if (callback != null) {
                if (hover) callback.onHoverStyle(tab);
                else callback.onNormalStyle(tab);
            }
        }
    }
}
