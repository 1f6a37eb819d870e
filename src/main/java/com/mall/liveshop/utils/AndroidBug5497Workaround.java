package com.mall.liveshop.utils;

import android.graphics.Rect;
import android.view.View;

// 透明状态栏下 adjustResize 不起作用 (Android issue 5497), 通过可见区域变化判断软键盘的弹出与收起
public class AndroidBug5497Workaround {

    public interface OnKeyboardToggleListener {
        void onKeyboardShow(int keyboardSize);

        void onKeyboardHide(int keyboardSize);
    }

    private View mContentView;
    private OnKeyboardToggleListener mListener;
    private boolean isKeyboardShown = false;

    public static void assistActivity(View contentView, OnKeyboardToggleListener listener) {
        new AndroidBug5497Workaround(contentView, listener);
    }

    private AndroidBug5497Workaround(View contentView, OnKeyboardToggleListener listener) {
        mContentView = contentView;
        mListener = listener;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayoutChanged);
    }

    private void onLayoutChanged() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardSize = screenHeight - r.bottom;
        boolean shown = keyboardSize > screenHeight / 4;
        if (shown == isKeyboardShown) {
            return;
        }
        isKeyboardShown = shown;
        if (shown) {
            mListener.onKeyboardShow(keyboardSize);
        } else {
            mListener.onKeyboardHide(keyboardSize);
        }
    }
}
