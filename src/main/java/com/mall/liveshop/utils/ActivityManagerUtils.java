package com.mall.liveshop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mall.liveshop.base.ContainerActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtils {
    private static ActivityManagerUtils instance = new ActivityManagerUtils();

    private List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    // 关闭所有页面
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    // Fragment 页面在 ContainerActivity 中打开, Activity 直接启动
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent;
        if (Fragment.class.isAssignableFrom(cls)) {
            intent = new Intent(context, ContainerActivity.class);
            intent.putExtra(ContainerActivity.FRAGMENT_NAME, cls.getName());
            intent.putExtra(ContainerActivity.FRAGMENT_ARGS, bundle);
        } else {
            intent = new Intent(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // closeOthers: 关闭已打开的其它页面
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean closeOthers) {
        List<Activity> opened = new ArrayList<>(getInstance().activities);
        startActivity(context, cls, bundle);
        if (closeOthers) {
            for (Activity activity : opened) {
                activity.finish();
            }
        }
    }
}
