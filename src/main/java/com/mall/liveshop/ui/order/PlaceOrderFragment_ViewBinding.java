/*
 * Connects PlaceOrderFragment's annotated view fields and click handlers to a view hierarchy, and
 * later undoes that connection. The constructor looks up each view by id under source and writes
 * it into the fragment's package-visible fields. It then wires btn_select_addr and btn_submit to
 * the fragment's click methods. unbind nulls every field and detaches both listeners, which is the
 * cleared state the fragment's null checks on its views guard against.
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

public class PlaceOrderFragment_ViewBinding implements Unbinder {
  private PlaceOrderFragment target;

  /**
   * The button views are kept so that unbind can remove the listeners set on them.
   */
  private View btnSelectAddrView;
  private View btnSubmitView;

  @UiThread
  public PlaceOrderFragment_ViewBinding(final PlaceOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so every one of these views must exist in the layout.
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyGridView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_products_total = Utils.findRequiredViewAsType(source, R.id.tv_products_total, "field 'tv_products_total'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_select_addr = Utils.findRequiredViewAsType(source, R.id.tv_select_addr, "field 'tv_select_addr'", LinearLayout.class);
    target.tv_yunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tv_yunfei'", TextView.class);
    target.iv_money_icon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon, "field 'iv_money_icon'", ImageView.class);
    target.iv_money_icon_1 = Utils.findRequiredViewAsType(source, R.id.iv_money_icon_1, "field 'iv_money_icon_1'", ImageView.class);
    target.iv_money_icon_2 = Utils.findRequiredViewAsType(source, R.id.iv_money_icon_2, "field 'iv_money_icon_2'", ImageView.class);
    target.iv_money_icon_3 = Utils.findRequiredViewAsType(source, R.id.iv_money_icon_3, "field 'iv_money_icon_3'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_addr, "method 'btn_select_addr_Click'");
    btnSelectAddrView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_select_addr_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'btn_submit_Click'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addr = null;
    target.listView = null;
    target.tv_total_amount = null;
    target.tv_products_total = null;
    target.tv_total = null;
    target.tv_select_addr = null;
    target.tv_yunfei = null;
    target.iv_money_icon = null;
    target.iv_money_icon_1 = null;
    target.iv_money_icon_2 = null;
    target.iv_money_icon_3 = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_address = null;

    // Clearing the listeners stops the buttons from holding these anonymous listeners, each of
    // which references the fragment.
    btnSelectAddrView.setOnClickListener(null);
    btnSelectAddrView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
