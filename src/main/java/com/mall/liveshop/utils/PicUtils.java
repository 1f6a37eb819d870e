package com.mall.liveshop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class PicUtils {

    // 地址为空时清空图片
    public static void loadImage(Context context, String url, ImageView view) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(view);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int width, int height, int radius) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .resize(width, height).centerCrop()
                .transform(new RoundedTransformation(radius))
                .into(view);
    }

    private static class RoundedTransformation implements Transformation {
        private int radius;

        RoundedTransformation(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            return "rounded_" + radius;
        }
    }
}
