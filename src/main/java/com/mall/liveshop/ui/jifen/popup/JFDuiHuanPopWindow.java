/*
 * Popup for an integral order that shows its price and mobile number and leads to the six-digit
 * password popup. The button needs a logged-in user on app.me. If that user has no integral
 * password yet, the set-password screen is started with the user id as well. The password popup
 * then opens from the bottom while this one closes.
 */
package com.mall.liveshop.ui.jifen.popup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BasePopWindow;
import com.mall.liveshop.ui.jifen.SetJiFenPasswordFragment;
import com.mall.liveshop.ui.order.OrderItemsStatusFragment;
import com.mall.liveshop.utils.ActivityManagerUtils;

//积分兑换弹窗
public class JFDuiHuanPopWindow extends BasePopWindow {

    @BindView(R.id.tv_gold) TextView tv_gold;
    @BindView(R.id.tv_mobile) TextView tv_mobile;

    private OrderItemsStatusFragment.ItemInfo itemInfo;
    private int tab_index;

    public JFDuiHuanPopWindow(Activity activity, OrderItemsStatusFragment.ItemInfo itemInfo, int tab_index) {
        super(activity);
        this.itemInfo = itemInfo;
        this.tab_index = tab_index;
    }

    @Override
    public int getLayoutId() {
        mIsShowBackground = true;
        return R.layout.jf_dui_huan_pop_window;
    }

    @Override
    public void initView() {
        if (tv_gold != null) {
            // String concatenation turns the numeric orderPrice into text.
            tv_gold.setText("" + this.itemInfo.orderPrice);
        }
        if (tv_mobile != null) {
            tv_mobile.setText(this.itemInfo.mobile);
        }
    }

    @OnClick(R.id.btn_input_password)
    public void btn_input_password_Click(View btn) {
        if (app.me == null) {
            return;
        }
        // Built before the password check and shown even when the set-password screen is started;
        // that screen's success updates app.me.integralPayPassword, which this popup later
        // compares against.
        JFInputDuiHuanPasswordPopWindow popWindow = new JFInputDuiHuanPasswordPopWindow(mContext, itemInfo, tab_index);
        if (TextUtils.isEmpty(app.me.integralPayPassword)) {
            Bundle bundle = new Bundle();
            bundle.putInt("userid", app.me.userId);
            ActivityManagerUtils.startActivity(this.getContext(), SetJiFenPasswordFragment.class, bundle);
        }
        popWindow.showFromBottom();
        this.close();
    }
}
