/*
 * ButterKnife binding for SignInPopWindow. The constructor finds each required view in source,
 * fills the popup's fields and attaches debounced click listeners that forward to its handler
 * methods. unbind undoes all of this once; a second call throws. Any popup callback that runs
 * afterwards sees null view fields.
 */
package com.mall.liveshop.ui.main.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cretin.www.wheelsruflibrary.view.WheelSurfView;
import com.mall.liveshop.R;

public class SignInPopWindow_ViewBinding implements Unbinder {
  private SignInPopWindow target;

  /**
   * The clickable views are kept here so unbind can detach their listeners, since btn_close and
   * btn_sign have no field on the popup.
   */
  private View iv_sign_tixing_view;
  private View btn_close_view;
  private View btn_sign_view;

  @UiThread
  public SignInPopWindow_ViewBinding(final SignInPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type. The quoted text names the field in that error message.
    target.wheelSurfView2 = Utils.findRequiredViewAsType(source, R.id.wheelSurfView2, "field 'wheelSurfView2'", WheelSurfView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.iv_jifen_1 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_1, "field 'iv_jifen_1'", ImageView.class);
    target.iv_jifen_2 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_2, "field 'iv_jifen_2'", ImageView.class);
    target.iv_jifen_3 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_3, "field 'iv_jifen_3'", ImageView.class);
    target.iv_jifen_4 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_4, "field 'iv_jifen_4'", ImageView.class);
    target.iv_jifen_5 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_5, "field 'iv_jifen_5'", ImageView.class);
    target.iv_jifen_6 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_6, "field 'iv_jifen_6'", ImageView.class);
    target.iv_jifen_7 = Utils.findRequiredViewAsType(source, R.id.iv_jifen_7, "field 'iv_jifen_7'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // iv_sign_tixing is both a bound field and a click target, so it is found once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_sign_tixing, "field 'iv_sign_tixing' and method 'iv_sign_tixing_Click'");
    target.iv_sign_tixing = Utils.castView(view, R.id.iv_sign_tixing, "field 'iv_sign_tixing'", ImageView.class);
    iv_sign_tixing_view = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps don't fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sign_tixing_Click(p0);
      }
    });
    // These views are found only to attach a click handler. The quoted text names the method in
    // any missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btn_close_Click'");
    btn_close_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_close_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'btn_sign_Click'");
    btn_sign_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sign_Click(p0);
      }
    });
  }

  /**
   * target is cleared first, so a repeated unbind fails fast instead of nulling fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SignInPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelSurfView2 = null;
    target.tv_jifen = null;
    target.iv_jifen_1 = null;
    target.iv_jifen_2 = null;
    target.iv_jifen_3 = null;
    target.iv_jifen_4 = null;
    target.iv_jifen_5 = null;
    target.iv_jifen_6 = null;
    target.iv_jifen_7 = null;
    target.iv_image = null;
    target.iv_sign_tixing = null;

    // Listeners are removed so the views no longer call back into the popup after it is unbound.
    iv_sign_tixing_view.setOnClickListener(null);
    iv_sign_tixing_view = null;
    btn_close_view.setOnClickListener(null);
    btn_close_view = null;
    btn_sign_view.setOnClickListener(null);
    btn_sign_view = null;
  }
}
