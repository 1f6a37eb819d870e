package com.mall.liveshop.controls;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView laid out as a grid of setColumns columns (1 = a list). isNested(true) hands
 * scrolling to an enclosing ScrollView.
 */
public class RecyclerViewV2 extends RecyclerView {
    public RecyclerViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void isNested(boolean nested) {
        setNestedScrollingEnabled(!nested);
    }

    public void setColumns(int columns) {
        setLayoutManager(new GridLayoutManager(getContext(), columns));
    }
}
