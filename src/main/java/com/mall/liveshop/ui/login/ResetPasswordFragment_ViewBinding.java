/*
 * Binds ResetPasswordFragment's two password fields and routes submit clicks through a debouncing
 * listener to tv_submit_Click. unbind clears the fields and the listener, and throws if it is
 * called twice.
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

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View view2131296925;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // In the fragment, et_password is the confirm field and et_newPassword is the first entry.
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'tv_submit_Click'");
    // The view is kept so unbind can detach the click listener.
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
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_newPassword = null;

    view2131296925.setOnClickListener(null);
    view2131296925 = null;
  }
}
