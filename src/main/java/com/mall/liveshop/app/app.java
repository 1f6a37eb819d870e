/*
 * Application class run at process start. It stores itself for getContext, initialises the utility
 * library, and registers lifecycle callbacks that keep ActivityManagerUtils told of created,
 * resumed and destroyed activities. It initialises the Tencent IM kit only in the main process,
 * then crash reporting. The static me field holds the logged-in user, and the API classes check it
 * for null before sending.
 */
package com.mall.liveshop.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.mall.liveshop.bean.UserInfoBean;
import com.mall.liveshop.utils.ActivityManagerUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.IMEventListener;
import com.tencent.qcloud.uikit.TUIKit;

public class app extends Application {
	/**
	 * While this is null, refreshBalance and the TCP senders return without doing anything.
	 */
	public static UserInfoBean me = null;//登录的用户基本数据

	public static String dbFileName = "findyou.db";

	private static app mInstance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is assigned first so getContext is usable by everything initialised below.
		// Before onCreate, getContext returns null.
		mInstance = this;
		Utils.init(this);

		registerActivity();
		initTIM();

		// 初始化  Bugly
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	public static Context getContext() {
		return mInstance;
	}

	// 记录 Activity 的创建、当前显示与销毁
	public void registerActivity() {
		// Only created, resumed and destroyed are acted on: add, set current and remove. The other
		// callbacks are left empty.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityManagerUtils.getInstance().addActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				ActivityManagerUtils.getInstance().setCurrentActivity(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityManagerUtils.getInstance().removeActivity(activity);
			}
		});
	}

    // 仅在主进程初始化 IM
    public void initTIM() {
        // Application.onCreate runs once in every process of the app, so this check keeps IM setup
        // out of the app's secondary processes.
        if (SessionWrapper.isMainProcess(getApplicationContext())){
            long t = System.currentTimeMillis();
            TUIKit.init(this,1400184416,BaseUIKitConfigs.getDefaultConfigs());
            // Both prints measure from the same start time t, so the second value includes the
            // first.
            System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - t));

            customConfig();
            System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - t));
        }
    }


    private void customConfig() {

        BaseUIKitConfigs configs = TUIKit.getBaseConfigs();
        // When the kit returns no configuration, no event listener is installed.
        if (configs != null) {
            //设置IM事件监听器
            configs.setIMEventListener(new IMEventListener() {


                @Override
                public void onForceOffline() {
                    //被踢下线回调
                }

            });
        }



    }
}
