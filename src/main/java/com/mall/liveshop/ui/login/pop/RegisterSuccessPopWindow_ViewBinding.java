/*
 * Sets tv_text of RegisterSuccessPopWindow to the view with id tv_text and clears it on unbind. A
 * second unbind throws IllegalStateException because target is nulled first.
 */
package com.mall.liveshop.ui.login.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class RegisterSuccessPopWindow_ViewBinding implements Unbinder {
  private RegisterSuccessPopWindow target;

  @UiThread
  public RegisterSuccessPopWindow_ViewBinding(RegisterSuccessPopWindow target, View source) {
    this.target = target;

    // Throws if the source lacks tv_text or that view is not a TextView.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccessPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
  }
}
