package com.mall.liveshop.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

// 向 TextView 追加带颜色的文字或图片
public class SpanTextUtils {

    public static void insertText(TextView textView, String text, String color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }

    public static void insertImage(TextView textView, int resId, int width, int height) {
        insertImage(textView, ContextCompat.getDrawable(textView.getContext(), resId), width, height);
    }

    // width 或 height 为 0 时保留图片原来的 bounds
    public static void insertImage(TextView textView, Drawable drawable, int width, int height) {
        if (width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        }
        SpannableString span = new SpannableString(" ");
        span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }
}
