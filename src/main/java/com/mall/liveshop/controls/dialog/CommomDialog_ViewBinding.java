/*
 * Connects a CommomDialog to the views of its inflated layout and later releases them. The
 * constructor finds each required view in source, stores it in the target's fields, and gives the
 * cancel, ok and ok_1 views click listeners that call the matching target methods. unbind clears
 * those fields, removes the three listeners and drops the kept views. It can succeed only once,
 * because the target reference is nulled first and a second call throws.
 */
package com.mall.liveshop.controls.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class CommomDialog_ViewBinding implements Unbinder {
  private CommomDialog target;

  /**
   * Keeps the cancel view so that unbind can remove its click listener.
   */
  private View view2131296859;

  /**
   * Keeps the ok view. It has no field on the target, so this is the only reference unbind has for
   * detaching its listener.
   */
  private View view2131296896;

  /**
   * Keeps the ok_1 view for the same reason as the ok view.
   */
  private View view2131296897;

  @UiThread
  public CommomDialog_ViewBinding(CommomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has the wrong
    // type. The quoted text names the binding in that error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    // tv_cancel is both a field and a click target, so it is looked up once as a plain View. It is
    // then cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'tv_cancel_Click'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131296859 = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap is still being
    // handled, so fast double taps call tv_cancel_Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel_Click(p0);
      }
    });
    target.lin_style_1 = Utils.findRequiredViewAsType(source, R.id.lin_style_1, "field 'lin_style_1'", LinearLayout.class);
    target.lin_style_2 = Utils.findRequiredViewAsType(source, R.id.lin_style_2, "field 'lin_style_2'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // Only a method is bound here, so the view is not cast and no target field is set.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'tv_ok_Click'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok_1, "method 'tv_ok_1_Click'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok_1_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the guard above
    // instead of touching a released dialog.
    this.target = null;

    target.tv_title = null;
    target.tv_msg = null;
    target.tv_cancel = null;
    target.lin_style_1 = null;
    target.lin_style_2 = null;
    target.view_line = null;

    // The listeners hold the target, so removing them stops these views from keeping the dialog
    // reachable.
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
  }
}
