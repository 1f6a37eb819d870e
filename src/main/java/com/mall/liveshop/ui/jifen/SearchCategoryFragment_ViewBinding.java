/*
 * Binds a SearchCategoryFragment: the tab layout, name field and grid are stored in the fragment,
 * while the back and search buttons are kept in this binding and given click listeners that call
 * btn_back_Click and btn_search_Click. unbind nulls the three fields, detaches both listeners and
 * drops the button references; calling it twice throws.
 */
package com.mall.liveshop.ui.jifen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyTabLayoutV2;

public class SearchCategoryFragment_ViewBinding implements Unbinder {
  private SearchCategoryFragment target;

  private View btnBackView;

  private View btnSearchView;

  @UiThread
  public SearchCategoryFragment_ViewBinding(final SearchCategoryFragment target, View source) {
    this.target = target;

    // Reused for both buttons; each is copied into its own field before the variable is
    // overwritten, which is how unbind can still reach the back button.
    View view;
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MyTabLayoutV2.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'btn_back_Click'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_back_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btn_search_Click'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.et_name = null;
    target.gridView = null;

    // Each listener is an anonymous class holding the final target, so it is cleared to release
    // the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
