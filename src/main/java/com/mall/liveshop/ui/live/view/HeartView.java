/*
 * A custom FrameLayout that inflates live_heart_view into itself and binds the root frame and the
 * HeartLayout found in that inflated hierarchy.
 */
package com.mall.liveshop.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mall.liveshop.R;

import tyrantgit.widget.HeartLayout;

/**
 * Holder of the floating-hearts layout (live_heart_view).
 */
public class HeartView extends FrameLayout {
    @BindView(R.id.view_root)
    FrameLayout view_root;
    @BindView(R.id.heartLayout)
    HeartLayout heartLayout;

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root must come before bind, since the bound ids exist only
        // once the layout is attached.
        inflate(context, R.layout.live_heart_view, this);
        ButterKnife.bind(this);
    }
}
