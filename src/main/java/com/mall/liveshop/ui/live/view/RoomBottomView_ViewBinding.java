/*
 * Connects the show-chat-input and share buttons of a RoomBottomView to its click methods through
 * debouncing listeners that suppress rapid repeat clicks, and removes those listeners on unbind.
 * The button views are kept in fields so unbind can detach them.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class RoomBottomView_ViewBinding implements Unbinder {
  private RoomBottomView target;

  private View btnShowChatInput;

  private View btnShare;

  @UiThread
  public RoomBottomView_ViewBinding(RoomBottomView target) {
    this(target, target);
  }

  @UiThread
  public RoomBottomView_ViewBinding(final RoomBottomView target, View source) {
    this.target = target;

    View view;
    // A missing button id throws IllegalStateException, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_showChatInput, "method 'btn_showChatInput_Click'");
    btnShowChatInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_showChatInput_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'btn_share_Click'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_share_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the buttons from holding the anonymous listeners, which capture
    // the target.
    btnShowChatInput.setOnClickListener(null);
    btnShowChatInput = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
  }
}
