/*
 * Binds a UserComingView's root LinearLayout and text view from the source view and nulls them on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class UserComingView_ViewBinding implements Unbinder {
  private UserComingView target;

  @UiThread
  public UserComingView_ViewBinding(UserComingView target, View source) {
    this.target = target;

    // Fails at construction if view_root is missing or is not a LinearLayout, so tv_text is then
    // never bound.
    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", LinearLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserComingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_root = null;
    target.tv_text = null;
  }
}
