/*
 * Looks up the grid by ID in the source view when constructed and throws if it is missing or has
 * the wrong type. BaseFragment keeps the binding as its Unbinder and calls unbind in onDestroy.
 */
package com.mall.liveshop.controls.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

/**
 * Binds AlbumFragment's image grid; unbind() clears it and may run only once.
 */
public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  @UiThread
  public AlbumFragment_ViewBinding(AlbumFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above.
    this.target = null;

    target.gridView = null;
  }
}
