/*
 * Binds HeartView's root FrameLayout and its HeartLayout from the source view, requiring both to
 * exist, and sets both fields to null on unbind. The one-argument constructor uses the view itself
 * as the lookup source.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

import tyrantgit.widget.HeartLayout;

public class HeartView_ViewBinding implements Unbinder {
  private HeartView target;

  @UiThread
  public HeartView_ViewBinding(HeartView target) {
    this(target, target);
  }

  @UiThread
  public HeartView_ViewBinding(HeartView target, View source) {
    this.target = target;

    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", FrameLayout.class);
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heartLayout, "field 'heartLayout'", HeartLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw rather than clear the fields a
    // second time.
    this.target = null;

    target.view_root = null;
    target.heartLayout = null;
  }
}
