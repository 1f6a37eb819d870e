package com.mall.liveshop.ui.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  private ShopDetailFragment target;

  private View view2131427683;

  private View view2131427684;

  private View view2131427685;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_map, "field 'btn_shop_map' and method 'btn_shop_map_Click'");
    target.btn_shop_map = Utils.castView(view, R.id.btn_shop_map, "field 'btn_shop_map'", TextView.class);
    view2131427683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_shop_map_Click(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_phone, "method 'btn_call_phone_Click'");
    view2131427684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_phone_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_map, "method 'btn_go_map_Click'");
    view2131427685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_go_map_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.btn_shop_map = null;
    target.tv_name = null;
    target.tv_open_time = null;
    target.tv_address = null;
    target.tv_distance = null;

    view2131427683.setOnClickListener(null);
    view2131427683 = null;
    view2131427684.setOnClickListener(null);
    view2131427684 = null;
    view2131427685.setOnClickListener(null);
    view2131427685 = null;
  }
}
