/*
 * Stores a JiFenListFragment's RecyclerView and title TextView, both found in the source view, and
 * clears both fields on unbind; unbind throws if it has already run.
 */
package com.mall.liveshop.ui.jifen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class JiFenListFragment_ViewBinding implements Unbinder {
  private JiFenListFragment target;

  @UiThread
  public JiFenListFragment_ViewBinding(JiFenListFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or the view there is not a RecyclerView,
    // before tv_title is looked up.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiFenListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_title = null;
  }
}
