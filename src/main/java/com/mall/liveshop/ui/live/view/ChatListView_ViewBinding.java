/*
 * Fills ChatListView's two view fields from the source view, failing if either id is absent.
 * unbind clears them again; it works once and throws IllegalStateException if called a second
 * time.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ChatListView_ViewBinding implements Unbinder {
  private ChatListView target;

  @UiThread
  public ChatListView_ViewBinding(ChatListView target) {
    this(target, target);
  }

  @UiThread
  public ChatListView_ViewBinding(ChatListView target, View source) {
    this.target = target;

    target.lv_chatList = Utils.findRequiredViewAsType(source, R.id.lv_chatList, "field 'lv_chatList'", RecyclerView.class);
    target.tv_nickname_coming = Utils.findRequiredViewAsType(source, R.id.tv_nickname_coming, "field 'tv_nickname_coming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_chatList = null;
    target.tv_nickname_coming = null;
  }
}
