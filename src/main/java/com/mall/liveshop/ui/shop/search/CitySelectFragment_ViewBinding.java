/*
 * Connects CitySelectFragment to its inflated layout. The constructor finds the three grids and
 * the search view in source, stores the grids in the fragment's fields and sends clicks on the
 * search view to view_search_Click. unbind reverses all of this and may run only once per binding.
 */
package com.mall.liveshop.ui.shop.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class CitySelectFragment_ViewBinding implements Unbinder {
  private CitySelectFragment target;

  private View viewSearch;

  @UiThread
  public CitySelectFragment_ViewBinding(final CitySelectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not a GridView, and the
    // error message names the field.
    target.oldGridView = Utils.findRequiredViewAsType(source, R.id.oldGridView, "field 'oldGridView'", GridView.class);
    target.hotGridView = Utils.findRequiredViewAsType(source, R.id.hotGridView, "field 'hotGridView'", GridView.class);
    target.cityGridView = Utils.findRequiredViewAsType(source, R.id.cityGridView, "field 'cityGridView'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_search, "method 'view_search_Click'");
    viewSearch = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_search_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldGridView = null;
    target.hotGridView = null;
    target.cityGridView = null;

    // Removing the listener ends the anonymous listener's hold on the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
