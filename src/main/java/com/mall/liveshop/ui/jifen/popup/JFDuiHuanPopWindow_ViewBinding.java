/*
 * Connects JFDuiHuanPopWindow's gold and mobile TextViews and its password button to views in the
 * inflated layout. Button clicks pass through a debouncing listener to btn_input_password_Click.
 * unbind clears the fields and that listener, and throws if called a second time.
 */
package com.mall.liveshop.ui.jifen.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class JFDuiHuanPopWindow_ViewBinding implements Unbinder {
  private JFDuiHuanPopWindow target;

  private View view2131296337;

  @UiThread
  public JFDuiHuanPopWindow_ViewBinding(final JFDuiHuanPopWindow target, View source) {
    this.target = target;

    View view;
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_input_password, "method 'btn_input_password_Click'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_input_password_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JFDuiHuanPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_gold = null;
    target.tv_mobile = null;

    // Detaching the listener stops the button from keeping the popup reachable through the
    // anonymous listener after unbind.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
