/*
 * Wires the chat, bottom bar, header and layout views of a LiveRoomView by looking each one up by
 * id in a source view and storing it in the matching field, and clears those fields again on
 * unbind. The one-argument constructor uses the target as its own source, so the target's
 * hierarchy must already contain every id. unbind may run only once per instance.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class LiveRoomView_ViewBinding implements Unbinder {
  private LiveRoomView target;

  @UiThread
  public LiveRoomView_ViewBinding(LiveRoomView target) {
    this(target, target);
  }

  @UiThread
  public LiveRoomView_ViewBinding(LiveRoomView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view is not of the
    // requested class, with the quoted field name in the message. The bottom bar here must be a
    // RoomBottomView.
    target.system_status_bar = Utils.findRequiredViewAsType(source, R.id.system_status_bar, "field 'system_status_bar'", LinearLayout.class);
    target.view_chatInput = Utils.findRequiredViewAsType(source, R.id.view_chatInput, "field 'view_chatInput'", ChatInputView.class);
    target.view_bottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'view_bottom'", RoomBottomView.class);
    target.view_chatListView = Utils.findRequiredViewAsType(source, R.id.view_chatListView, "field 'view_chatListView'", LinearLayout.class);
    target.view_content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'view_content'", RelativeLayout.class);
    target.chatListView = Utils.findRequiredViewAsType(source, R.id.chatListView, "field 'chatListView'", ChatListView.class);
    target.iv_headimage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'iv_headimage'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_watch_number = Utils.findRequiredViewAsType(source, R.id.tv_watch_number, "field 'tv_watch_number'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomView target = this.target;
    // A second unbind finds target already null and throws. target is released before the fields
    // are cleared so the binding no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.system_status_bar = null;
    target.view_chatInput = null;
    target.view_bottom = null;
    target.view_chatListView = null;
    target.view_content = null;
    target.chatListView = null;
    target.iv_headimage = null;
    target.tv_name = null;
    target.tv_watch_number = null;
    target.tv_location = null;
  }
}
