/*
 * Wires a JFProductDetailFragment to its layout: six views are looked up in the source view and
 * stored in the fragment's fields, and the btn_select_item view gets a click listener that
 * forwards to the fragment's btn_select_item_Click. unbind reverses both steps, nulling the fields
 * and removing the listener, and can succeed only once.
 */
package com.mall.liveshop.ui.jifen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyGridView;
import com.mall.liveshop.controls.RecyclerViewV2;

public class JFProductDetailFragment_ViewBinding implements Unbinder {
  private JFProductDetailFragment target;

  /**
   * Kept only so unbind can detach the listener; the button is not exposed to the fragment as a
   * field.
   */
  private View btnSelectItemView;

  @UiThread
  public JFProductDetailFragment_ViewBinding(final JFProductDetailFragment target, View source) {
    this.target = target;

    View view;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_sold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tv_sold'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewV2.class);
    view = Utils.findRequiredView(source, R.id.btn_select_item, "method 'btn_select_item_Click'");
    btnSelectItemView = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks before forwarding to
    // doClick, which calls into the captured final target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_select_item_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JFProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_name = null;
    target.tv_jifen = null;
    target.tv_sold = null;
    target.gridView = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class and its reference to the fragment, so the
    // button no longer keeps the fragment reachable after unbind.
    btnSelectItemView.setOnClickListener(null);
    btnSelectItemView = null;
  }
}
