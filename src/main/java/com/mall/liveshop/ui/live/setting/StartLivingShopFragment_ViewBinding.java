/*
 * Connects StartLivingShopFragment to its layout. The constructor looks up the six annotated views
 * into the fragment's fields and wires five buttons to the fragment's click methods through
 * DebouncingOnClickListener. Each clicked view is kept in a field so that unbind can detach its
 * listener. unbind also nulls the fragment's view fields, and after that the fragment's null
 * checks skip any view updates.
 */
package com.mall.liveshop.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

import org.raphets.roundimageview.RoundImageView;

public class StartLivingShopFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a second unbind finds it null and throws.
   */
  private StartLivingShopFragment target;

  private View view2131296363;

  private View view2131296311;

  private View view2131296312;

  private View view2131296373;

  private View view2131296322;

  @UiThread
  public StartLivingShopFragment_ViewBinding(final StartLivingShopFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is missing from the layout, so the layout and these
    // fields must stay in step.
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", RoundImageView.class);
    target.tv_add_cover = Utils.findRequiredViewAsType(source, R.id.tv_add_cover, "field 'tv_add_cover'", TextView.class);
    target.tv_labs = Utils.findRequiredViewAsType(source, R.id.tv_labs, "field 'tv_labs'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.tv_add_items = Utils.findRequiredViewAsType(source, R.id.tv_add_items, "field 'tv_add_items'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setting_cover, "method 'btn_setting_cover_Click'");
    view2131296363 = view;
    // Debouncing collapses rapid repeat clicks, so one quick double tap on a button runs its
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_setting_cover_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_labels, "method 'btn_add_labels_Click'");
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_labels_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_shop_items, "method 'btn_add_shop_items_Click'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_shop_items_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_live, "method 'btn_start_live_Click'");
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_start_live_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btn_close_Click'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartLivingShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at once.
    this.target = null;

    target.iv_cover = null;
    target.tv_add_cover = null;
    target.tv_labs = null;
    target.tv_location = null;
    target.et_title = null;
    target.tv_add_items = null;

    // Each listener is removed before its view reference is dropped, so the buttons no longer call
    // into the fragment.
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
