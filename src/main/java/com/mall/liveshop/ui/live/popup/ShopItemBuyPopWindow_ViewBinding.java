/*
 * Connects ShopItemBuyPopWindow to its inflated layout: the constructor looks up the five display
 * views from the source view, stores them on the window, and attaches each of the five buttons to
 * its click method. Every click goes through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeat clicks, so a double tap on the cart or buy button does not start two request
 * chains. unbind reverses all of this exactly once, clearing the window's view fields and
 * detaching every listener.
 */
package com.mall.liveshop.ui.live.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ShopItemBuyPopWindow_ViewBinding implements Unbinder {
  private ShopItemBuyPopWindow target;

  /**
   * Each button view is kept in its own field only so unbind can detach its listener later.
   */
  private View view2131296313;

  private View view2131296318;

  private View view2131296322;

  private View view2131296338;

  private View view2131296308;

  @UiThread
  public ShopItemBuyPopWindow_ViewBinding(ShopItemBuyPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // missing any of these views fails at binding; the quoted text only feeds that error message.
    target.tv_shopping_cart_number = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_number, "field 'tv_shopping_cart_number'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    target.et_itemNumber = Utils.findRequiredViewAsType(source, R.id.et_itemNumber, "field 'et_itemNumber'", EditText.class);
    // The same local is reused for each button; its value is copied into a field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.btn_add_shopping_cart, "method 'btn_add_shopping_cart_Click'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_shopping_cart_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'btn_buy_Click'");
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_buy_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btn_close_Click'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jian, "method 'btn_jian_Click'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jian_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add_Click'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopItemBuyPopWindow target = this.target;
    // A second unbind call throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released so any later unbind call hits the check above.
    this.target = null;

    target.tv_shopping_cart_number = null;
    target.iv_image = null;
    target.tv_price = null;
    target.tv_number = null;
    target.et_itemNumber = null;

    // Removing listeners drops the anonymous listeners' references to the window, so the buttons
    // no longer reach it.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
