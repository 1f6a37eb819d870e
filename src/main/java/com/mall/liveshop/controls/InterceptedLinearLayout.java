/*
 * The listener is asked about each event that passes through onInterceptTouchEvent. Once it
 * returns true, the rest of the gesture goes to this layout's own onTouchEvent and the children
 * receive ACTION_CANCEL.
 */
package com.mall.liveshop.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Lets a listener see every touch before the children; it intercepts only when the listener
 * returns true.
 */
public class InterceptedLinearLayout extends LinearLayout {
    public interface OnInterceptTouchListener {
        boolean onInterceptTouch(MotionEvent ev);
    }

    private OnInterceptTouchListener listener;

    public InterceptedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no listener, or when it returns false, LinearLayout's default decides.
        if (listener != null && listener.onInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
