/*
 * Shows a modal pay-success dialog with an amount passed at construction, formatted to two
 * decimals. Both buttons finish the hosting activity. Cancel then also opens the JiFenMallFragment
 * screen with "from" set to 0.
 */
package com.mall.liveshop.ui.order.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.ui.main.JiFenMallFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;

public class PaySuccessfulPopWindow extends BasePopWindow {

    @BindView(R.id.tv_fen)
    TextView tv_fen;

    /**
     * Amount shown in tv_fen; it is set once in the constructor and never changed.
     */
    private double fen;
    public PaySuccessfulPopWindow(Activity context, double fen) {
        super(context);
        this.fen = fen;
    }

    @Override
    public int getLayoutId() {
        mIsOutsideClose = false;
        mIsShowBackground = true;
        return R.layout.pay_successful_pop_window;
    }

    @Override
    public void initView() {
        if (tv_fen != null) {
            // For example, 12.5 becomes "12.50" and 3.456 becomes "3.46"; String.format uses the
            // default locale, so the decimal mark may be a comma.
            String str = String.format("%.02f", fen);
            tv_fen.setText(str);
        }
    }


    @OnClick(R.id.tv_cancel)
    public void tv_cancel_click(View view) {
        // Because the hosting activity is finished, going back from the screen started below does
        // not return to it.
        if (mContext != null)
            mContext.finish();

        Bundle bundle = new Bundle();
        bundle.putInt("from", 0);
        // The bundle is passed to the started screen as its arguments.
        ActivityManagerUtils.startActivity(getContext(), JiFenMallFragment.class, bundle);
    }

    @OnClick(R.id.tv_ok)
    public void tv_ok_click(View view) {
        if (mContext != null)
            mContext.finish();
    }

}
