/*
 * Connects WatchBottomView to its layout: it looks up the three count labels and wires five
 * buttons to the view's click methods, and unbind undoes both. Each listener is debounced, so a
 * quick second tap is dropped while the first is handled. The click views are kept in fields only
 * so unbind can clear their listeners.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class WatchBottomView_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null target marks the binding as already released.
   */
  private WatchBottomView target;

  private View view2131296369;

  private View view2131296370;

  private View view2131296364;

  private View view2131296339;

  private View view2131296368;

  @UiThread
  public WatchBottomView_ViewBinding(WatchBottomView target) {
    // The view is its own layout root, so it is passed as both target and source.
    this(target, target);
  }

  @UiThread
  public WatchBottomView_ViewBinding(final WatchBottomView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all of these ids.
    target.tv_likes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tv_likes'", TextView.class);
    target.tv_products_number = Utils.findRequiredViewAsType(source, R.id.tv_products_number, "field 'tv_products_number'", TextView.class);
    target.tv_shopping_cart_number = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_number, "field 'tv_shopping_cart_number'", TextView.class);
    // The description string only names the member in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_showChatInput, "method 'btn_showChatInput_Click'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_showChatInput_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_items, "method 'btn_show_items_Click'");
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_show_items_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btn_share_Click'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_like, "method 'btn_like_Click'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_like_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopping_cart, "method 'btn_shopping_cart_Click'");
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_shopping_cart_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchBottomView target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_likes = null;
    target.tv_products_number = null;
    target.tv_shopping_cart_number = null;

    // Removing the listeners means the buttons no longer hold the target through the anonymous
    // listener classes.
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
  }
}
