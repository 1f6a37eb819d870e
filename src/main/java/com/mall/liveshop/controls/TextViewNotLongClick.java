package com.mall.liveshop.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose clickable spans work but which never becomes long-clickable (setMovementMethod
 * would make it so).
 */
public class TextViewNotLongClick extends TextView {
    public TextViewNotLongClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(false);
    }
}
