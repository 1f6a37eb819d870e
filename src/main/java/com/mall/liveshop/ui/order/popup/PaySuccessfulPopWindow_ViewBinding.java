/*
 * Connects a PaySuccessfulPopWindow to its inflated layout. The constructor binds the amount
 * TextView and attaches debouncing click listeners on the cancel and ok views that call
 * tv_cancel_click and tv_ok_click. Both clickable views are kept in fields so unbind can detach
 * them. unbind works only once and throws IllegalStateException when called again.
 */
package com.mall.liveshop.ui.order.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class PaySuccessfulPopWindow_ViewBinding implements Unbinder {
  private PaySuccessfulPopWindow target;

  private View view2131296859;

  private View view2131296896;

  @UiThread
  public PaySuccessfulPopWindow_ViewBinding(final PaySuccessfulPopWindow target, View source) {
    this.target = target;

    View view;
    // Lookup fails with the quoted member name if the id is missing or the view is not a TextView.
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel_click'");
    // Stored so its listener can be removed in unbind.
    view2131296859 = view;
    // Repeated rapid taps are filtered before reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_cancel_click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'tv_ok_click'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_ok_click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccessfulPopWindow target = this.target;
    // A null target means unbind already ran; the check turns a second call into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fen = null;

    // Listeners are removed so the views no longer hold references back to the window.
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
