/*
 * Plain RelativeLayout subclass with only the XML inflation constructor; it adds no behaviour.
 */
package com.mall.liveshop.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class InterceptedRelativeLayout extends RelativeLayout {
    public InterceptedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
