/*
 * Binds the login screen's phone and password fields and wires the login, register,
 * forgot-password and WeChat buttons to the fragment's click methods. The listeners are debounced,
 * so a fast double tap fires once. unbind reverses all of it and may be called only once.
 */
package com.mall.liveshop.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated call is detected.
   */
  private LoginFragment target;

  private View view2131296888;

  private View view2131296914;

  private View view2131296873;

  private View view2131296378;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view isn't an EditText.
    target.et_phoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'et_phoneNumber'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The click views are stored only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'tv_login_Click'");
    view2131296888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_login_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'tv_register_Click'");
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_register_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "method 'tv_forgetPassword_Click'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_forgetPassword_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin_login, "method 'btn_weixin_login_Click'");
    view2131296378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_weixin_login_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Stops the binding from being released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.et_phoneNumber = null;
    target.et_password = null;

    view2131296888.setOnClickListener(null);
    view2131296888 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
  }
}
