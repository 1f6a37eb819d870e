/*
 * Shows a centered popup with a one-line message that closes itself after 2000 ms and then calls
 * the optional callback. The constructor stores the callback, and getLayoutId supplies the layout
 * and turns the background on. Either show overload sets the text, schedules the
 * close-then-callback, and then shows the popup.
 */
package com.mall.liveshop.ui.login.pop;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.CommonCallback;

public class RegisterSuccessPopWindow extends BasePopWindow {

    @BindView(R.id.tv_text)
    TextView tv_text;

    CommonCallback callback;
    public RegisterSuccessPopWindow(Activity context,CommonCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        mIsShowBackground = true;
        return R.layout.register_success_popwindow;
    }


    /**
     * A from of 0 shows the registration message and any other value shows the password-changed
     * message; both branches schedule the same close-then-callback.
     */
    public void show(int from) {
        if(from == 0){
            tv_text.setText("注册成功!");
            tv_text.postDelayed(() -> {
                close();
                if(callback != null){
                    callback.apply(null);
                }
            },2000);
        }else{
            tv_text.setText("修改密码成功!");
            tv_text.postDelayed(() -> {
                close();
                if(callback != null){
                    callback.apply(null);
                }
            },2000);
        }
        showFromCenter();
    }

    public void show(String msg) {
        // Returns without showing anything if tv_text has not been bound yet.
        if(tv_text == null){
            return;
        }
        tv_text.setText(msg);
        tv_text.postDelayed(() -> {
            close();
            if(callback != null){
                callback.apply(null);
            }
        },2000);
        showFromCenter();
    }
}
