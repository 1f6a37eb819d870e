/*
 * Binds the single RecyclerView of an OrderItemsStatusFragment into its listView field and nulls
 * it on unbind; a second unbind throws.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class OrderItemsStatusFragment_ViewBinding implements Unbinder {
  private OrderItemsStatusFragment target;

  @UiThread
  public OrderItemsStatusFragment_ViewBinding(OrderItemsStatusFragment target, View source) {
    this.target = target;

    // Despite the field name, the view must be a RecyclerView, or this throws at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemsStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
