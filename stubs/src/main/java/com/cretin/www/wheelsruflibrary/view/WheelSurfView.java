// Stand-in for the WheelSurfView prize wheel: draws the segments, turns to the asked one and reports it.
package com.cretin.www.wheelsruflibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cretin.www.wheelsruflibrary.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

public class WheelSurfView extends FrameLayout {
    private final View wheel;
    private final ImageView goImg;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Builder config;
    private RotateListener rotateListener;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wheel = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawWheel(canvas, getWidth(), getHeight());
            }
        };
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#e53935"));
        goImg.setBackground(round);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(goImg, new LayoutParams(size, size, Gravity.CENTER));
        goImg.setOnClickListener(v -> {
            if (rotateListener != null) rotateListener.rotateBefore(goImg);
        });
    }

    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> rotated = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            Bitmap b = source.get(i);
            Matrix m = new Matrix();
            m.postRotate(360f / source.size() * i);
            rotated.add(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }
        return rotated;
    }

    public void setConfig(Builder builder) {
        this.config = builder;
        wheel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** Turns several rounds and stops with segment pos (1-based, clockwise from the top) under the pointer. */
    public void startRotate(final int pos) {
        float sweep = 360f / config.mTypeNum;
        float from = wheel.getRotation();
        float to = from - from % 360 + 360 * 5 + (360 - (pos - 1) * sweep) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(3000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            wheel.setRotation((float) a.getAnimatedValue());
            if (rotateListener != null) rotateListener.rotating(a);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) rotateListener.rotateEnd(pos, config.mDeses[pos - 1]);
            }
        });
        animator.start();
    }

    private void drawWheel(Canvas canvas, int w, int h) {
        if (config == null) return;
        int n = config.mTypeNum;
        float sweep = 360f / n;
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f, cy = h / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        for (int i = 0; i < n; i++) {
            paint.setColor(config.mColors[i % config.mColors.length]);
            canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            double a = Math.toRadians(-90 + i * sweep);
            float x = cx + (float) (Math.cos(a) * r * 0.62);
            float y = cy + (float) (Math.sin(a) * r * 0.62);
            if (config.mType == 1 && config.mIcons != null && i < config.mIcons.size()) {
                float s = r * 0.2f;
                canvas.drawBitmap(config.mIcons.get(i), null, new RectF(x - s, y - s, x + s, y + s), null);
            } else if (config.mDeses != null && i < config.mDeses.length) {
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(r * 0.12f);
                canvas.drawText(config.mDeses[i], x, y, paint);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float cx = getWidth() / 2f;
        float top = getHeight() / 2f - Math.min(getWidth(), getHeight()) / 2f;
        float s = 12 * getResources().getDisplayMetrics().density;
        Path pointer = new Path();
        pointer.moveTo(cx - s, top);
        pointer.lineTo(cx + s, top);
        pointer.lineTo(cx, top + 2 * s);
        pointer.close();
        paint.setColor(Color.parseColor("#e53935"));
        canvas.drawPath(pointer, paint);
    }

    public static class Builder {
        private Integer[] mColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType;
        private int mTypeNum;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
