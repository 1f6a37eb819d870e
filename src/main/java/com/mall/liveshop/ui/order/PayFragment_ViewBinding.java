/*
 * Binds PayFragment's amount and order labels and its two selection icons, and wires three click
 * targets, the WeChat row, the Alipay row and the pay button, to lin_winxin_Click,
 * lin_alipay_Click and btn_pay_Click. unbind nulls the four fields, removes the three listeners
 * and drops the stored views; a second call throws.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  /**
   * The click targets are held only here, not in the fragment, so that unbind can detach their
   * listeners.
   */
  private View linWinxinView;

  private View linAlipayView;

  private View btnPayView;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    // One local is reused for all three click lookups; each result is saved in its own field
    // before the next reassignment.
    View view;
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_winxin, "method 'lin_winxin_Click'");
    linWinxinView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its re-enable,
    // posted to the main thread, has run, so a fast double tap on a button reaches the fragment
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_winxin_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'lin_alipay_Click'");
    linAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lin_alipay_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'btn_pay_Click'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_pay_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_amount = null;
    target.tv_order_no = null;
    target.iv_weixin = null;
    target.iv_alipay = null;

    // Removing each listener releases the anonymous class and with it the captured fragment.
    linWinxinView.setOnClickListener(null);
    linWinxinView = null;
    linAlipayView.setOnClickListener(null);
    linAlipayView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
