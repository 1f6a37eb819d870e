/*
 * ButterKnife binder for ApplyCashFragment. The constructor finds each bound view in source,
 * assigns it to the fragment's field and attaches click listeners that forward to the fragment's
 * handler methods. Clickable views are kept in private fields so unbind can detach their
 * listeners. unbind also sets every bound field on the fragment to null, which is why late
 * callbacks in the fragment check views for null. A binding can be unbound only once.
 */
package com.mall.liveshop.ui.user.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ApplyCashFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private ApplyCashFragment target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View btnWeixinPayView;
  private View btnAliPayView;
  private View btnSendCodeView;
  private View btnAllInView;
  private View btnCloseView;
  private View btnSubmitView;

  @UiThread
  public ApplyCashFragment_ViewBinding(final ApplyCashFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.tv_can_use_balance = Utils.findRequiredViewAsType(source, R.id.tv_can_use_balance, "field 'tv_can_use_balance'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    View view;
    // For a view that is both a field and a click target, it is found once, cast for the field,
    // and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_weixin_pay, "field 'btn_weixin_pay' and method 'btn_weixin_pay_Click'");
    target.btn_weixin_pay = Utils.castView(view, R.id.btn_weixin_pay, "field 'btn_weixin_pay'", LinearLayout.class);
    btnWeixinPayView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_weixin_pay_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ali_pay, "field 'btn_ali_pay' and method 'btn_ali_pay_Click'");
    target.btn_ali_pay = Utils.castView(view, R.id.btn_ali_pay, "field 'btn_ali_pay'", LinearLayout.class);
    btnAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_ali_pay_Click(p0);
      }
    });
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_authCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'et_authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btn_send_code' and method 'btn_send_code_Click'");
    target.btn_send_code = Utils.castView(view, R.id.btn_send_code, "field 'btn_send_code'", TextView.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_send_code_Click(p0);
      }
    });
    // btn_all_in, btn_close and btn_submit have a click method but no field, so they are found
    // without a cast.
    view = Utils.findRequiredView(source, R.id.btn_all_in, "method 'btn_all_in_Click'");
    btnAllInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_all_in_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btn_close_Click'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit_Click'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCashFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_can_use_balance = null;
    target.tv_balance = null;
    target.et_amount = null;
    target.btn_weixin_pay = null;
    target.btn_ali_pay = null;
    target.et_account = null;
    target.et_real_name = null;
    target.et_mobile = null;
    target.et_authCode = null;
    target.btn_send_code = null;

    // Removing the listeners drops the views' references to the fragment.
    btnWeixinPayView.setOnClickListener(null);
    btnWeixinPayView = null;
    btnAliPayView.setOnClickListener(null);
    btnAliPayView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    btnAllInView.setOnClickListener(null);
    btnAllInView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
