/*
 * Looks up three child views of an ImageBannerView inside a source view and stores them in the
 * banner's fields, then nulls them again on unbind. The one-argument constructor passes the banner
 * itself as the source, so the lookups search the banner's own subtree.
 */
package com.mall.liveshop.controls.banner.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

/**
 * Binds ImageBannerView's root, pager and indicator row by id; unbind() clears them and may run only once.
 */
public class ImageBannerView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is what marks the binding as
   * cleared.
   */
  private ImageBannerView target;

  @UiThread
  public ImageBannerView_ViewBinding(ImageBannerView target) {
    this(target, target);
  }

  @UiThread
  public ImageBannerView_ViewBinding(ImageBannerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, so
    // a layout mismatch shows up when the binding is created.
    target.view_root = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'view_root'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.view_pager_indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'view_pager_indicator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBannerView target = this.target;
    // A repeated unbind throws here instead of silently nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_root = null;
    target.viewPager = null;
    target.view_pager_indicator = null;
  }
}
