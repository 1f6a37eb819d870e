/*
 * Connects JiFenFragment to its inflated layout. The constructor looks up each bound view by id
 * and stores it in the fragment's fields, failing if any is absent, and routes back-button taps to
 * btn_back_Click. unbind reverses this and may be called only once.
 */
package com.mall.liveshop.ui.jifen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyTabLayoutV2;
import com.mall.liveshop.controls.RecyclerViewV2;

public class JiFenFragment_ViewBinding implements Unbinder {
  private JiFenFragment target;

  private View btn_back;

  @UiThread
  public JiFenFragment_ViewBinding(JiFenFragment target, View source) {
    this.target = target;

    target.system_status_bar = Utils.findRequiredViewAsType(source, R.id.system_status_bar, "field 'system_status_bar'", LinearLayout.class);
    target.view_ad_banners = Utils.findRequiredViewAsType(source, R.id.view_ad_banners, "field 'view_ad_banners'", FrameLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerViewV2.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewV2.class);
    target.fentab = Utils.findRequiredViewAsType(source, R.id.fentab, "field 'fentab'", MyTabLayoutV2.class);
    target.view_scroll = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'view_scroll'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back_Click'");
    btn_back = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself on the
    // main thread, so a quick double tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_status_bar = null;
    target.view_ad_banners = null;
    target.gridView = null;
    target.recyclerView = null;
    target.fentab = null;
    target.view_scroll = null;

    // Removing the listener stops the view from reaching the fragment after unbinding.
    btn_back.setOnClickListener(null);
    btn_back = null;
  }
}
