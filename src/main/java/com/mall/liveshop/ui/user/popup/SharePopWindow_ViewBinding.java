package com.mall.liveshop.ui.user.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class SharePopWindow_ViewBinding implements Unbinder {
  private SharePopWindow target;

  private View view2131427680;

  private View view2131427681;

  private View view2131427679;

  @UiThread
  public SharePopWindow_ViewBinding(final SharePopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_share_friend, "method 'btn_share_friend_Click'");
    view2131427680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share_friend_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_moment, "method 'btn_share_moment_Click'");
    view2131427681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share_moment_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'btn_cancel_Click'");
    view2131427679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_cancel_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131427680.setOnClickListener(null);
    view2131427680 = null;
    view2131427681.setOnClickListener(null);
    view2131427681 = null;
    view2131427679.setOnClickListener(null);
    view2131427679 = null;
  }
}
