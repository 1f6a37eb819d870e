/*
 * Binds the six password digit TextViews into the popup's fields by id, then finds the forget
 * button, the ten digit keys and the delete key and gives each a debounced click listener that
 * forwards to the popup handler of the same name. Each clickable view is kept in its own field so
 * that unbind() can detach its listener later. The constructor has to run before any handler can
 * fire. unbind() may be called exactly once after that, and a second call throws.
 */
package com.mall.liveshop.ui.jifen.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

/**
 * Connects the six password digit views, the forget button, digit keys 0–9 and the delete key to
 * the popup's click handlers. unbind() undoes all of it.
 */
public class JFInputDuiHuanPasswordPopWindow_ViewBinding implements Unbinder {
  /**
   * Popup whose fields are filled and whose handlers are called. It is null after unbind(), which
   * unbind() uses as its "already cleared" guard.
   */
  private JFInputDuiHuanPasswordPopWindow target;

  /**
   * Each of these fields holds one clickable view found in the constructor, one per click handler,
   * so unbind() can remove that view's listener.
   */
  private View view2131296330;

  private View view2131296342;

  private View view2131296343;

  private View view2131296344;

  private View view2131296345;

  private View view2131296346;

  private View view2131296347;

  private View view2131296348;

  private View view2131296349;

  private View view2131296350;

  private View view2131296351;

  private View view2131296352;

  /**
   * Must run on the UI thread. source is the root view searched for every id. A missing id, or a
   * view of the wrong type, makes the lookup fail here instead of leaving a field null.
   */
  @UiThread
  public JFInputDuiHuanPasswordPopWindow_ViewBinding(JFInputDuiHuanPasswordPopWindow target,
                                                     View source) {
    this.target = target;

    // Reused for each clickable lookup before it is copied into its dedicated field.
    View view;
    // Digit display fields are filled in order 1 to 6 from six separate ids.
    target.tv_pwd_1 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_1, "field 'tv_pwd_1'", TextView.class);
    target.tv_pwd_2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_2, "field 'tv_pwd_2'", TextView.class);
    target.tv_pwd_3 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_3, "field 'tv_pwd_3'", TextView.class);
    target.tv_pwd_4 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_4, "field 'tv_pwd_4'", TextView.class);
    target.tv_pwd_5 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_5, "field 'tv_pwd_5'", TextView.class);
    target.tv_pwd_6 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_6, "field 'tv_pwd_6'", TextView.class);
    // The quoted text only names the handler in the failure message if the view is absent.
    view = Utils.findRequiredView(source, R.id.btn_forget_duihuan_passowrd, "method 'btn_forget_duihuan_passowrd_Click'");
    view2131296330 = view;
    // The debounced listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_forget_duihuan_passowrd_Click(p0);
      }
    });
    // Each digit key, 0 through 9, has its own id and its own handler method rather than one
    // shared handler.
    view = Utils.findRequiredView(source, R.id.btn_num_0, "method 'btn_num_0_Click'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_0_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_1, "method 'btn_num_1_Click'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_1_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_2, "method 'btn_num_2_Click'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_2_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_3, "method 'btn_num_3_Click'");
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_3_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_4, "method 'btn_num_4_Click'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_4_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_5, "method 'btn_num_5_Click'");
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_5_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_6, "method 'btn_num_6_Click'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_6_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_7, "method 'btn_num_7_Click'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_7_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_8, "method 'btn_num_8_Click'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_8_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_num_9, "method 'btn_num_9_Click'");
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_9_Click(p0);
      }
    });
    // The delete key is bound last, the same way as the digit keys.
    view = Utils.findRequiredView(source, R.id.btn_num_del, "method 'btn_num_del_Click'");
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_num_del_Click(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up. After this the popup's view fields are null and no
   * bound view calls back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    JFInputDuiHuanPasswordPopWindow target = this.target;
    // A second unbind() throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so a later call fails at the guard above.
    this.target = null;

    // Nulls the popup's digit fields so it no longer holds these views.
    target.tv_pwd_1 = null;
    target.tv_pwd_2 = null;
    target.tv_pwd_3 = null;
    target.tv_pwd_4 = null;
    target.tv_pwd_5 = null;
    target.tv_pwd_6 = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // holds the popup.
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
  }
}
