/*
 * Shows a modal pay-failed dialog with the customer service phone number read from app.me. Cancel
 * finishes the hosting activity, and ok only closes the dialog.
 */
package com.mall.liveshop.ui.order.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;

public class PayFailedPopWindow extends BasePopWindow {

    @BindView(R.id.tv_custom_phone)
    TextView tv_custom_phone;

    public PayFailedPopWindow(Activity context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this sets the base-class flags mIsOutsideClose and
        // mIsShowBackground, so they are set whenever the base asks for the layout id.
        mIsOutsideClose = false;
        mIsShowBackground = true;
        return R.layout.pay_failed_pop_window;
    }

    @Override
    public void initView() {
        // The check skips the text when the view was not bound.
        if (tv_custom_phone != null)
            tv_custom_phone.setText(app.me.customServicePhone);
    }


    @OnClick(R.id.tv_cancel)
    public void tv_cancel_click(View view) {
        // Cancel ends the whole activity that opened the dialog, not just the dialog; when
        // mContext is null nothing happens.
        if (mContext != null)
            mContext.finish();
    }

    @OnClick(R.id.tv_ok)
    public void tv_ok_click(View view) {
        close();
    }

}
