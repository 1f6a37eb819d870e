/*
 * Wires RegisterFragment's views and click handlers for ButterKnife. The constructor looks up each
 * required view by id, assigns it to the fragment's fields, and attaches debouncing click
 * listeners that forward to tv_sendAuthCode_Click and tv_submit_Click. unbind reverses this by
 * nulling the fields and listeners, and it may be called only once.
 */
package com.mall.liveshop.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.InterceptedLinearLayout;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View view2131296918;

  private View view2131296925;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type.
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_authCode = Utils.findRequiredViewAsType(source, R.id.et_authCode, "field 'et_authCode'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The send-code view both fills tv_authCode and receives a click listener, so it is looked up
    // once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_sendAuthCode, "field 'tv_authCode' and method 'tv_sendAuthCode_Click'");
    target.tv_authCode = Utils.castView(view, R.id.tv_sendAuthCode, "field 'tv_authCode'", TextView.class);
    // The view is kept here so unbind can remove its listener.
    view2131296918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_sendAuthCode_Click(p0);
      }
    });
    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", InterceptedLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit_Click'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_submit_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phoneNumber = null;
    target.et_authCode = null;
    target.et_password = null;
    // Nulling tv_authCode is what stops the fragment's countdown runnable on its next tick.
    target.tv_authCode = null;
    target.view_root = null;

    view2131296918.setOnClickListener(null);
    view2131296918 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
