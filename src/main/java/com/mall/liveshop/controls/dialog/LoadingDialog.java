/*
 * Shows a loading popup made of a spinner layout and one optional text line. Tapping outside does
 * not close it.
 */
package com.mall.liveshop.controls.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;

public class LoadingDialog extends BasePopWindow {
    public LoadingDialog(Activity context) {
        super(context);
    }


    @BindView(R.id.tv_text)
    TextView tv_text;

    @Override
    public int getLayoutId() {
        // The outside-close flag is set while the layout id is requested, before the base class
        // builds the window.
        mIsOutsideClose = false;
        return R.layout.controls_loading_pop_window;
    }

    @Override
    public void initView() {
    }



    public void setText(String text) {
        // tv_text is null until binding has run.
        if (tv_text != null) tv_text.setText(text);
    }
    public void hideText(){
        if (tv_text != null) {
            tv_text.setVisibility(View.GONE);
        }

    }
}
