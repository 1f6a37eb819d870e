/*
 * Binds thirteen views of an OrderDetailFragment, nine TextViews, three money icons and a
 * MyGridView, by looking each up in the source view. unbind nulls the same thirteen fields in the
 * same order and throws if the binding was already cleared.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyGridView;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, before the fields; this order makes a repeated call throw
   * without touching the fragment.
   */
  private OrderDetailFragment target;

  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    // Lookups run in order and the first missing or mistyped id throws, leaving the later fields
    // unset and the binding unfinished.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_order_total = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tv_order_total'", TextView.class);
    target.tv_items_total = Utils.findRequiredViewAsType(source, R.id.tv_items_total, "field 'tv_items_total'", TextView.class);
    target.tv_yunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tv_yunfei'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_money_icon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon, "field 'iv_money_icon'", ImageView.class);
    target.iv_money_icon_1 = Utils.findRequiredViewAsType(source, R.id.iv_money_icon_1, "field 'iv_money_icon_1'", ImageView.class);
    target.iv_money_icon_2 = Utils.findRequiredViewAsType(source, R.id.iv_money_icon_2, "field 'iv_money_icon_2'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tv_order_no = null;
    target.tv_order_time = null;
    target.tv_order_total = null;
    target.tv_items_total = null;
    target.tv_yunfei = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;
    target.iv_money_icon = null;
    target.iv_money_icon_1 = null;
    target.iv_money_icon_2 = null;
    // Any field added to the constructor needs a matching null here, or the fragment keeps holding
    // that view after unbind.
    target.gridView = null;
  }
}
