/*
 * Shows an update prompt for an AppInfoBean, with the version, the description and a cancel
 * control whose state depends on status. The update button downloads from the bean's url through
 * AppUpdateOnlineHelper and shows progress on the bar. On success it posts message 1000 to a
 * main-looper handler, which calls helper.install(). Cancel closes the window and calls the
 * callback with null, but only when status is 0.
 */
package com.mall.liveshop.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.CommonCallback;

public class AppUpdateOnlinePopWindow extends BasePopWindow {
    AppInfoBean appInfo;
    AppUpdateOnlineHelper helper;
    CommonCallback callback;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.tv_des)
    TextView tv_des;

    @BindView(R.id.tv_latestVer)
    TextView tv_latestVer;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.view_cancel)
    LinearLayout view_cancel;

    /**
     * The handler is bound to the main looper, so helper.install() runs on the main thread
     * whichever thread reports the download success. Only message 1000 is acted on.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                if (helper != null) {
                    helper.install();
                }
            }
        }
    };

    public AppUpdateOnlinePopWindow(Activity context, AppInfoBean info, CommonCallback callback) {
        super(context);
        helper = new AppUpdateOnlineHelper(context);
        appInfo = info;
        this.callback = callback;

        // Status 0 enables cancel in blue and status 1 disables it in grey. Any other value leaves
        // the cancel view as the layout defines it.
        if (info.status == 0) {
            view_cancel.setEnabled(true);
            tv_cancel.setTextColor(Color.parseColor("#0000ff"));
        } else if (info.status == 1) {
            view_cancel.setEnabled(false);
            tv_cancel.setTextColor(Color.parseColor("#cccccc"));
        }

        if (tv_des != null) {
            tv_des.setText(info.des);
        }
        if (tv_latestVer != null) {
            tv_latestVer.setText("ver:" + info.versionName);
        }
    }


    @Override
    public int getLayoutId() {
        mIsOutsideClose = false;
        return R.layout.app_update_online_version_popwindow;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.view_update)
    public void view_update_Click(View view) {
        // A null or empty url returns before the progress bar is shown and before any download
        // starts.
        if (TextUtils.isEmpty(appInfo.url)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        helper.downloadFile(appInfo.url, new AppUpdateOnlineHelper.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onDownloading(int progress) {
                progressBar.setProgress(progress);
            }

            // On failure a toast is shown, and the progress bar stays visible with its last value.
            @Override
            public void onDownloadFailed() {
                ToastUtils.showShort("下载失败");
            }
        });

    }

    @OnClick(R.id.view_cancel)
    public void view_cancel_Click(View view) {
        // The click only closes the window when status is 0, so for any other status the prompt
        // stays open.
        if (appInfo.status == 0) {
            close();
            if (callback != null) {
                callback.apply(null);
            }
        }
    }

    // 屏蔽返回键
    public void onBackPressed(final CommonCallback callback) {
        // The root view is made focusable so it can receive key events, while the popup itself is
        // neither focusable nor closed by outside touches.
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot dismiss the prompt. Other keys
                // return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

    }


}
