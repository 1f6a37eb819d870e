/*
 * Connects QrCodePayFragment to its layout: each bound field is looked up by id and cast to its
 * declared view type, and the three payment rows plus the pay button get debouncing click
 * listeners that forward to the fragment's handlers. The constructor must run against the inflated
 * layout before the fragment touches those fields. unbind reverses it by nulling the fields and
 * detaching every listener, and the kept view references exist only for that cleanup.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class QrCodePayFragment_ViewBinding implements Unbinder
{
    private QrCodePayFragment target;
    /**
     * Views kept only so unbind can remove the click listeners attached in the constructor.
     */
    private View view2131296639;
    private View view2131296649;
    private View view2131296638;

    @UiThread
    public QrCodePayFragment_ViewBinding(final QrCodePayFragment target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the given description if the id is missing from the
        // layout or the view has a different type.
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'",
                TextView.class);
        target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
        target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
        target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
        target.iv_balancepay = Utils.findRequiredViewAsType(source, R.id.iv_balancepay, "field 'iv_balancepay'",
                ImageView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        // lin_balance_pay is both a field and a click target, so it is fetched once as a View,
        // then cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.lin_balance_pay, "field 'lin_balance_pay' and method " +
                "'lin_balance_pay_Click'");
        target.lin_balance_pay = Utils.castView(view, R.id.lin_balance_pay, "field 'lin_balance_pay'",
                LinearLayout.class);
        view2131296639 = view;
        // DebouncingOnClickListener suppresses a click arriving before the previous one has been
        // processed, which keeps a double tap on a row or on the pay button from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.lin_balance_pay_Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_winxin, "method 'lin_winxin_Click'");
        view2131296649 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.lin_winxin_Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'lin_alipay_Click'");
        view2131296638 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.lin_alipay_Click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'btn_pay_Click'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.btn_pay_Click(p0);
            }
        });
    }

    private View view2131296354;

    @Override
    @CallSuper
    public void unbind()
    {
        QrCodePayFragment target = this.target;
        // The target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_order_no = null;
        target.iv_weixin = null;
        target.iv_alipay = null;
        target.et_amount = null;
        target.iv_balancepay = null;
        target.tv_balance = null;
        target.lin_balance_pay = null;

        // Listeners are detached because each anonymous listener captures target and would
        // otherwise keep the fragment reachable from its view.
        view2131296639.setOnClickListener(null);
        view2131296639 = null;
        view2131296649.setOnClickListener(null);
        view2131296649 = null;
        view2131296638.setOnClickListener(null);
        view2131296638 = null;
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
