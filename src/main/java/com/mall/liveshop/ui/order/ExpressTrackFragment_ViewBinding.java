/*
 * Binds an ExpressTrackFragment's list and the three labels tv_order_no, tv_chenyunren and
 * tv_recv_time, and nulls all four on unbind, which throws on a second call.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.ListViewEx;

public class ExpressTrackFragment_ViewBinding implements Unbinder {
  private ExpressTrackFragment target;

  @UiThread
  public ExpressTrackFragment_ViewBinding(ExpressTrackFragment target, View source) {
    this.target = target;

    // The field is named gridView, but the view found must be a ListViewEx, and that class is what
    // findRequiredViewAsType checks.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ListViewEx.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_chenyunren = Utils.findRequiredViewAsType(source, R.id.tv_chenyunren, "field 'tv_chenyunren'", TextView.class);
    target.tv_recv_time = Utils.findRequiredViewAsType(source, R.id.tv_recv_time, "field 'tv_recv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressTrackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tv_order_no = null;
    target.tv_chenyunren = null;
    target.tv_recv_time = null;
  }
}
