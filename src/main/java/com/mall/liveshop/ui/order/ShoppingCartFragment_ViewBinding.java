/*
 * Binds ShoppingCartFragment's annotated fields to views found by id in the inflated layout. It
 * also attaches debouncing click listeners that forward to btn_opt_Click, btn_select_item_Click
 * and btn_edit_Click. The constructor must run before the fragment touches its view fields. unbind
 * then nulls those fields and detaches the listeners, and it may run only once.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyGridView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296353;

  private View view2131296360;

  private View view2131296328;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyGridView.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // btn_opt is both a field and a click target, so a single lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_opt, "field 'btn_opt' and method 'btn_opt_Click'");
    target.btn_opt = Utils.castView(view, R.id.btn_opt, "field 'btn_opt'", LinearLayout.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_opt_Click(p0);
      }
    });
    target.tv_opt_text = Utils.findRequiredViewAsType(source, R.id.tv_opt_text, "field 'tv_opt_text'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.iv_money_icon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon, "field 'iv_money_icon'", ImageView.class);
    // btn_select_item and btn_edit are click targets only, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_select_item, "method 'btn_select_item_Click'");
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_select_item_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'btn_edit_Click'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_edit_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second call fails because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.iv_selected = null;
    target.tv_edit = null;
    target.btn_opt = null;
    target.tv_opt_text = null;
    target.tv_total = null;
    target.iv_money_icon = null;

    // Removing the listeners drops their references to the fragment.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
