/*
 * Binds JiFenDuiHuanFragment's grid field from the inflated fragment view and clears it on unbind.
 * Only one unbind succeeds, because the target reference is dropped before the field is cleared.
 */
package com.mall.liveshop.ui.jifen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class JiFenDuiHuanFragment_ViewBinding implements Unbinder {
  private JiFenDuiHuanFragment target;

  @UiThread
  public JiFenDuiHuanFragment_ViewBinding(JiFenDuiHuanFragment target, View source) {
    this.target = target;

    // Throws if the layout has no GridView with this id, before initView sets its adapter.
    target.gridView_fenList = Utils.findRequiredViewAsType(source, R.id.gridView_fenList, "field 'gridView_fenList'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenDuiHuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView_fenList = null;
  }
}
