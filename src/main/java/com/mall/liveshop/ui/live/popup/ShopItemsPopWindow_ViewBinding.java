/*
 * Binds a ShopItemsPopWindow's list and two count labels from the source view, and nulls them on
 * unbind, which may run only once.
 */
package com.mall.liveshop.ui.live.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ShopItemsPopWindow_ViewBinding implements Unbinder {
  /**
   * Holds the popup between bind and unbind; unbind sets it to null before clearing the fields, so
   * a repeated call ends in the IllegalStateException.
   */
  private ShopItemsPopWindow target;

  @UiThread
  public ShopItemsPopWindow_ViewBinding(ShopItemsPopWindow target, View source) {
    this.target = target;

    // Each lookup throws immediately if its id is missing or has the wrong view class, so a
    // mismatch appears when the binding is created rather than on first use.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_products_number = Utils.findRequiredViewAsType(source, R.id.tv_products_number, "field 'tv_products_number'", TextView.class);
    target.tv_shopping_cart_number = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_number, "field 'tv_shopping_cart_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopItemsPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_products_number = null;
    target.tv_shopping_cart_number = null;
  }
}
