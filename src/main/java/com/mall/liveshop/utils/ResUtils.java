package com.mall.liveshop.utils;

import android.content.Context;

public class ResUtils {

    // 按名称取 drawable 资源 id, 没有时返回 0
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
