/*
 * Base for popup dialogs. The constructor inflates the getLayoutId() layout, binds ButterKnife and
 * wraps the view in a focusable PopupWindow with a transparent background. showFromCenter and
 * showFromBottom set the size, run initView on the first show, and show the popup over the
 * activity's decor view, waiting for a window token if needed. Optional dimming lowers the
 * activity window's alpha while the popup shows, and the dismiss listener restores it. close()
 * dismisses and unregisters from the event bus.
 */
package com.mall.liveshop.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public abstract class BasePopWindow {
    protected Activity mContext;
    protected View mView;
    protected PopupWindow popupWindow;

    /**
     * Read once in the constructor, so later changes do not reach the popup.
     */
    protected boolean mIsOutsideClose = true;  // 点击外部关闭
    /**
     * Read at every show.
     */
    protected boolean mIsShowBackground = false; // 背景变暗
    /**
     * When set, a centre show uses MATCH_PARENT for width and height, and a bottom show uses
     * MATCH_PARENT for height as well.
     */
    protected boolean mIsFullScreen = false;

    private boolean isInit = false;

    public BasePopWindow(Activity context) {
        mContext = context;
        int layoutId = getLayoutId();
        // Inflated with a null parent, so the root's layout params are ignored and the size comes
        // from show().
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        ButterKnife.bind(this, mView);

        // The last argument makes the popup focusable, so it takes the back key and touches.
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(mIsOutsideClose);
        // Restores full alpha however the popup closes, including by an outside touch.
        popupWindow.setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    public abstract int getLayoutId();

    // 第一次显示时调用
    public void initView() {
    }

    public Context getContext() {
        return mContext;
    }

    public void showFromCenter() {
        show(Gravity.CENTER, mIsFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showFromBottom() {
        show(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void show(int gravity, int width) {
        // Running initView here rather than in the constructor means it runs once, after the
        // subclass constructor has finished.
        if (!isInit) {
            isInit = true;
            initView();
        }
        popupWindow.setWidth(width);
        popupWindow.setHeight(mIsFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        View parent = mContext.getWindow().getDecorView();
        // 窗口还没有 token 时 (页面创建中) 等它附加后再显示
        if (parent.getWindowToken() != null) {
            showAt(parent, gravity);
        } else {
            parent.post(() -> showAt(parent, gravity));
        }
    }

    private void showAt(View parent, int gravity) {
        // A posted show can run after the activity starts finishing, and repeated show calls would
        // otherwise stack, so both cases return early.
        if (mContext.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        popupWindow.showAtLocation(parent, gravity, 0, 0);
        if (mIsShowBackground) {
            setBackgroundAlpha(0.5f);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Alpha applies to the whole activity window; 0.5 dims everything behind the popup.
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void close() {
        popupWindow.dismiss();
        // Always unregisters, and BusManager ignores objects that were never registered.
        BusManager.unregister(this);
    }

    public void registerEvent() {
        BusManager.register(this);
    }

    public void postEvent(EventMessenger event) {
        BusManager.postEvent(event);
    }
}
