/*
 * Connects UserCenterFragment to its inflated layout using Butter Knife. The constructor looks up
 * seven views by id and assigns them into the fragment's fields. It then attaches a click listener
 * to each of twelve buttons, and each listener forwards the click to the matching handler method
 * on the fragment. Each button is also kept in a field of this class, so that unbind can later
 * detach its listener. unbind reverses all of this and can run only once, because the target is
 * cleared on the first call.
 */
package com.mall.liveshop.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already released.
   */
  private UserCenterFragment target;

  /**
   * One field per bound button, kept only so unbind can remove the listener and drop the
   * reference.
   */
  private View btnLogoutView;
  private View btnGetOrdersView;
  private View btnGetOrders0View;
  private View btnGetOrders1View;
  private View btnGetOrders2View;
  private View btnGetOrders3View;
  private View btnMyAddressView;
  private View btnTixianView;
  private View btnDuihuanView;
  private View btnShareView;
  private View btnCustomerServiceView;
  private View btnVerUpdateView;

  /**
   * Must run on the UI thread after the layout is inflated. source is the root view that every id
   * is searched under.
   */
  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type. The quoted description names the field in that error.
    target.system_status_bar = Utils.findRequiredViewAsType(source, R.id.system_status_bar, "field 'system_status_bar'", LinearLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.iv_headimage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'iv_headimage'", ImageView.class);
    target.tv_vername = Utils.findRequiredViewAsType(source, R.id.tv_vername, "field 'tv_vername'", TextView.class);
    target.tv_share_txt = Utils.findRequiredViewAsType(source, R.id.tv_share_txt, "field 'tv_share_txt'", TextView.class);
    // One local variable is reused for each button: it is looked up, stored in its field, and then
    // given a listener.
    View view;
    // The description string names the handler method, so a missing button produces an error that
    // points to the click method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'btn_logout_Click'");
    btnLogoutView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // handling is re-enabled on the next main-thread pass, so a quick double tap triggers the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_logout_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_orders, "method 'btn_get_orders_Click'");
    btnGetOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Opens the order list at pageIndex 0. The next four listeners reach handlers that pass
        // pageIndex 1 to 4.
        target.btn_get_orders_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_orders_0, "method 'btn_get_orders_0_Click'");
    btnGetOrders0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_orders_0_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_orders_1, "method 'btn_get_orders_1_Click'");
    btnGetOrders1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_orders_1_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_orders_2, "method 'btn_get_orders_2_Click'");
    btnGetOrders2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_orders_2_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_orders_3, "method 'btn_get_orders_3_Click'");
    btnGetOrders3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_get_orders_3_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_address, "method 'btn_my_address_Click'");
    btnMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_my_address_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tixian, "method 'btn_tixian_Click'");
    btnTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_tixian_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_duihuan, "method 'btn_duihuan_Click'");
    btnDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_duihuan_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btn_share_Click'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customer_service, "method 'btn_customer_service_Click'");
    btnCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_customer_service_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ver_update, "method 'btn_ver_update_Click'");
    btnVerUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The last binding: the version-check handler, which makes a server request on each
        // accepted click.
        target.btn_ver_update_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a call that fails partway through
    // still counts as unbound.
    this.target = null;

    // The fragment's view fields are set to null so that it no longer keeps the old view tree
    // reachable.
    target.system_status_bar = null;
    target.tv_nickname = null;
    target.tv_integral = null;
    target.tv_balance = null;
    target.iv_headimage = null;
    target.tv_vername = null;
    target.tv_share_txt = null;

    // Each listener is removed before its reference is dropped, so a button that is still alive
    // cannot call into the fragment after unbinding.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnGetOrdersView.setOnClickListener(null);
    btnGetOrdersView = null;
    btnGetOrders0View.setOnClickListener(null);
    btnGetOrders0View = null;
    btnGetOrders1View.setOnClickListener(null);
    btnGetOrders1View = null;
    btnGetOrders2View.setOnClickListener(null);
    btnGetOrders2View = null;
    btnGetOrders3View.setOnClickListener(null);
    btnGetOrders3View = null;
    btnMyAddressView.setOnClickListener(null);
    btnMyAddressView = null;
    btnTixianView.setOnClickListener(null);
    btnTixianView = null;
    btnDuihuanView.setOnClickListener(null);
    btnDuihuanView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCustomerServiceView.setOnClickListener(null);
    btnCustomerServiceView = null;
    btnVerUpdateView.setOnClickListener(null);
    btnVerUpdateView = null;
  }
}
