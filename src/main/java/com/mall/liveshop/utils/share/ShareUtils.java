/*
 * Shares a JObject through WeiXinSDK with an optional thumbnail: with no image or no WeChat
 * installed it shares at once without one, otherwise a new thread loads the image with Picasso at
 * 150x150, center-cropped, and posts the share back to the main thread.
 */
package com.mall.liveshop.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mall.liveshop.base.CommonCallback2;
import com.mall.liveshop.utils.json.JObject;
import com.mall.liveshop.utils.sdk.weixin.WeiXinSDK;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class ShareUtils {

    // 先在后台加载分享图片 (json 的 image), 再交给微信分享
    public static void share(Activity activity, ShareChannel channel, JObject json, CommonCallback2 callback) {
        WeiXinSDK sdk = WeiXinSDK.getInstance();
        String image = json.getString("image");
        // 没有图片或未安装微信时不下载图片
        if (TextUtils.isEmpty(image) || !sdk.isInstalled()) {
            sdk.share(channel, json, null, callback);
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // On IOException the bitmap stays null and the share still goes out without a
                // thumbnail.
                bitmap = Picasso.with(activity).load(image).resize(150, 150).centerCrop().get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An effectively final copy for the lambda to capture.
            Bitmap thumb = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> sdk.share(channel, json, thumb, callback));
        }).start();
    }
}
