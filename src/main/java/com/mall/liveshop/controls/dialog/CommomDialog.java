/*
 * A popup on BasePopWindow: the constructor only stores the title, message and two callbacks,
 * getLayoutId supplies the layout, and initView copies the stored text into the bound views and
 * picks which button row to show. The message view collapses when the message is null or empty,
 * and whether onCancel is null is the only input that decides the button layout.
 */
package com.mall.liveshop.controls.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.base.CommonCallback;

/**
 * Confirm dialog. With a cancel callback it shows cancel | ok (style 1), otherwise a single ok
 * (style 2). Either button closes the dialog, then calls its callback.
 */
public class CommomDialog extends BasePopWindow {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.lin_style_1)
    LinearLayout lin_style_1;
    @BindView(R.id.lin_style_2)
    LinearLayout lin_style_2;
    @BindView(R.id.view_line)
    View view_line;

    private String title;
    private String msg;
    private CommonCallback onOk;
    private CommonCallback onCancel;

    public CommomDialog(Activity context, String title, String msg, CommonCallback onOk, CommonCallback onCancel) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.onOk = onOk;
        this.onCancel = onCancel;
    }

    @Override
    public int getLayoutId() {
        // Turns on the base-class background flag each time the layout id is requested, not in the
        // constructor.
        mIsShowBackground = true;
        return R.layout.controls_commom_dialog;
    }

    @Override
    public void initView() {
        tv_title.setText(title);
        tv_msg.setText(msg);
        tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        // The two rows are always opposite in visibility: a null onCancel leaves only lin_style_2
        // showing, a non-null one only lin_style_1.
        lin_style_1.setVisibility(onCancel != null ? View.VISIBLE : View.GONE);
        lin_style_2.setVisibility(onCancel != null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    public void tv_cancel_Click(View view) {
        // close() runs before the callback, so the callback sees the dialog already asked to
        // close.
        close();
        onCancel.apply(view);
    }

    @OnClick(R.id.tv_ok)
    public void tv_ok_Click(View view) {
        close();
        onOk.apply(view);
    }

    /**
     * A second ok button id that runs exactly the same close-then-onOk sequence as tv_ok.
     */
    @OnClick(R.id.tv_ok_1)
    public void tv_ok_1_Click(View view) {
        close();
        onOk.apply(view);
    }
}
