/*
 * Connects HomeFragment's twelve view fields and five click handlers to views in its inflated
 * layout, and undoes all of it in unbind. The constructor looks up each required view and assigns
 * it to its field. It then gives each button a debounced listener that passes the clicked view to
 * the matching HomeFragment method. Each button is also kept in its own field so unbind can detach
 * its listener, and unbind may run only once.
 */
package com.mall.liveshop.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the select-city listener; the other four view fields play the
   * same role for their buttons.
   */
  private View view2131296359;

  private View view2131296372;

  private View view2131296326;

  private View view2131296357;

  private View view2131296355;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the layout
    // must carry all twelve ids. gridView, listView and gridView_ad are cast to MyGridView, and
    // the other two grids to plain GridView.
    target.system_status_bar = Utils.findRequiredViewAsType(source, R.id.system_status_bar, "field 'system_status_bar'", LinearLayout.class);
    target.view_ad_banners = Utils.findRequiredViewAsType(source, R.id.view_ad_banners, "field 'view_ad_banners'", FrameLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.gridViewSign = Utils.findRequiredViewAsType(source, R.id.gridViewSign, "field 'gridViewSign'", GridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyGridView.class);
    target.gridViewLive = Utils.findRequiredViewAsType(source, R.id.gridViewLive, "field 'gridViewLive'", GridView.class);
    target.tv_city_name = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tv_city_name'", TextView.class);
    target.et_shop_name = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'et_shop_name'", EditText.class);
    target.gridView_ad = Utils.findRequiredViewAsType(source, R.id.gridView_ad, "field 'gridView_ad'", MyGridView.class);
    target.tv_get_fen = Utils.findRequiredViewAsType(source, R.id.tv_get_fen, "field 'tv_get_fen'", TextView.class);
    target.tv_day_fen = Utils.findRequiredViewAsType(source, R.id.tv_day_fen, "field 'tv_day_fen'", TextView.class);
    target.lin_live_block = Utils.findRequiredViewAsType(source, R.id.lin_live_block, "field 'lin_live_block'", LinearLayout.class);
    // One local is reused for each button: it is found, stored in its field, and then given its
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_city, "method 'btn_select_city_Click'");
    view2131296359 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls btn_select_city_Click once. The four buttons below
    // behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_select_city_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_block, "method 'btn_sign_block_Click'");
    view2131296372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sign_block_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_do_sign, "method 'btn_do_sign_Click'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_do_sign_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_by_shop_name, "method 'btn_search_by_shop_name_Click'");
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_search_by_shop_name_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_qr_code, "method 'btn_scan_qr_code_Click'");
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_scan_qr_code_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes any later call fail at the check above.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_status_bar = null;
    target.view_ad_banners = null;
    target.gridView = null;
    target.gridViewSign = null;
    target.listView = null;
    target.gridViewLive = null;
    target.tv_city_name = null;
    target.et_shop_name = null;
    target.gridView_ad = null;
    target.tv_get_fen = null;
    target.tv_day_fen = null;
    target.lin_live_block = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer hold it once unbound.
    view2131296359.setOnClickListener(null);
    view2131296359 = null;
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
