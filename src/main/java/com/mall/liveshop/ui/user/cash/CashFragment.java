/*
 * Shows app.me.balance on the balance screen and opens ApplyCashFragment from the apply button.
 * The balance text is rewritten on every visibility change, so it reflects the current
 * app.me.balance when the user returns.
 */
package com.mall.liveshop.ui.user.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;

public class CashFragment extends BaseFragment {

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @Override
    public int getLayoutId() {
        setTitle("我的余额");
        return R.layout.cash_fragment;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.btn_apply_cash)
    public void btn_apply_cash_Click(View view){
        // Opened with no arguments, since ApplyCashFragment reads none.
        ActivityManagerUtils.startActivity(getContext(), ApplyCashFragment.class , null);
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        // Runs on becoming both visible and hidden; the null check covers calls before binding or
        // after unbind.
        if(tv_balance != null) {
            if (tv_balance != null) {
                String value = String.format("%.02f", app.me.balance);
                tv_balance.setText(value);
            }
        }
    }
}
