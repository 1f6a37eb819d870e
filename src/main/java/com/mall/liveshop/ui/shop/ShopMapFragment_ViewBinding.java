package com.mall.liveshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ShopMapFragment_ViewBinding implements Unbinder {
  private ShopMapFragment target;

  private View view2131427689;

  @UiThread
  public ShopMapFragment_ViewBinding(final ShopMapFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_daohang, "method 'iv_daohang_Click'");
    view2131427689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_daohang_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_address = null;

    view2131427689.setOnClickListener(null);
    view2131427689 = null;
  }
}
