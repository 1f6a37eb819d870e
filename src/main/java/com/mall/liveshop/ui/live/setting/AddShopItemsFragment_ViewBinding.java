/*
 * Binds an AddShopItemsFragment's edit text, submit row, list and submit label, and forwards
 * clicks on the submit row to btn_submit_Click. Unlike the other views here, btn_submit is both
 * stored in the fragment and given a listener, so one lookup serves both purposes.
 */
package com.mall.liveshop.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class AddShopItemsFragment_ViewBinding implements Unbinder {
  private AddShopItemsFragment target;

  /**
   * The submit view, kept apart from target.btn_submit because unbind nulls the fragment field but
   * still needs the view to detach its listener.
   */
  private View view2131427466;

  @UiThread
  public AddShopItemsFragment_ViewBinding(final AddShopItemsFragment target, View source) {
    this.target = target;

    View view;
    target.et_edit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'et_edit'", EditText.class);
    // findRequiredView only checks that the id exists; castView then checks it is a LinearLayout,
    // so the field and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'btn_submit_Click'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", LinearLayout.class);
    view2131427466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_submit_Click(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShopItemsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_edit = null;
    target.btn_submit = null;
    target.listView = null;
    target.tv_submit = null;

    // Listener removal goes through view2131427466, since target.btn_submit was already nulled
    // above.
    view2131427466.setOnClickListener(null);
    view2131427466 = null;
  }
}
