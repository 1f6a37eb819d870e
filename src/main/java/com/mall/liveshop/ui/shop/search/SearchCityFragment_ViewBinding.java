/*
 * Wires the cancel button in SearchCityFragment's layout to btn_cancel_Click through a debouncing
 * listener, and undoes that wiring in unbind.
 */
package com.mall.liveshop.ui.shop.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class SearchCityFragment_ViewBinding implements Unbinder {
  private SearchCityFragment target;

  private View btnCancel;

  @UiThread
  public SearchCityFragment_ViewBinding(final SearchCityFragment target, View source) {
    this.target = target;

    View view;
    // No fragment field holds this view, so it is kept only here so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel_Click'");
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityFragment target = this.target;
    // target is nulled on the first call, so a repeat unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
  }
}
