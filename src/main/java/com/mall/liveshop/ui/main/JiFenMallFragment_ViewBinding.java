/*
 * Assigns JiFenMallFragment's status-bar spacer, pager and tab bar from the inflated layout, and
 * nulls them again in unbind. Each lookup throws if its id is missing or the view has the wrong
 * type. unbind throws IllegalStateException on a second call because target is cleared first. The
 * fields are null after unbind, so they can be used only between construction and unbind.
 */
package com.mall.liveshop.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.NoScrollViewPager;
import com.mall.liveshop.controls.TabLayoutView;

public class JiFenMallFragment_ViewBinding implements Unbinder {
  private JiFenMallFragment target;

  @UiThread
  public JiFenMallFragment_ViewBinding(JiFenMallFragment target, View source) {
    this.target = target;

    target.system_status_bar = Utils.findRequiredViewAsType(source, R.id.system_status_bar, "field 'system_status_bar'", LinearLayout.class);
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", NoScrollViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_status_bar = null;
    target.vp_viewpager = null;
    target.tab_layout = null;
  }
}
