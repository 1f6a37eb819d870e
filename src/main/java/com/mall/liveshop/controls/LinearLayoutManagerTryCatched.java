/*
 * Prints any IndexOutOfBoundsException thrown during a layout pass instead of letting it
 * propagate. smoothScrollToPosition uses a scroller whose speed comes from millisPerInch.
 */
package com.mall.liveshop.controls;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * Swallows the "Inconsistency detected" IndexOutOfBoundsException of fast list updates, and can
 * slow down smooth scrolling.
 */
public class LinearLayoutManagerTryCatched extends LinearLayoutManager {
    /**
     * Milliseconds to scroll one inch: 25 by default, 100 after setSpeedSlow, which makes
     * scrolling four times slower.
     */
    private float millisPerInch = 25f;

    public LinearLayoutManagerTryCatched(Context context) {
        super(context);
    }

    public void setSpeedSlow() {
        millisPerInch = 100f;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only printed, and the layout pass ends at the point where it was
            // thrown.
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Time per pixel: at 480 dpi, 25 / 480 ≈ 0.052 ms, so 1000 pixels take about 52
                // ms.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
