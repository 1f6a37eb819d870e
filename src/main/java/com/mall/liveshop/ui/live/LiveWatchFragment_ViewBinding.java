/*
 * Connects LiveWatchFragment's player, watch view and close button fields to its inflated layout
 * and routes close clicks to btn_close_Click; unbind reverses it.
 */
package com.mall.liveshop.ui.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.ui.live.view.LiveWatchView;
import com.mall.liveshop.utils.ksylive.KsPlayerView;

public class LiveWatchFragment_ViewBinding implements Unbinder {
  private LiveWatchFragment target;

  private View btnCloseView;

  @UiThread
  public LiveWatchFragment_ViewBinding(final LiveWatchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: it throws with the quoted field name if the id is absent or the
    // view has another type.
    target.ksPlayerView = Utils.findRequiredViewAsType(source, R.id.ksPlayerView, "field 'ksPlayerView'", KsPlayerView.class);
    target.view_common = Utils.findRequiredViewAsType(source, R.id.view_common, "field 'view_common'", LiveWatchView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'btn_close_Click'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", LinearLayout.class);
    btnCloseView = view;
    // The listener is debounced, so rapid repeat taps call btn_close_Click once.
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
    LiveWatchFragment target = this.target;
    // Only one unbind is allowed. After target is cleared, the fields are nulled and the click
    // listener is detached, so the fragment no longer references these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ksPlayerView = null;
    target.view_common = null;
    target.btn_close = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
