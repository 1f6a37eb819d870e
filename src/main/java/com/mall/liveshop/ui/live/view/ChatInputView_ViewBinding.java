/*
 * Connects a ChatInputView to its layout by looking up the required EditText and send button in
 * the source view. Taps on the button are debounced and passed to btn_send_Click. unbind undoes
 * this once, clearing the field and the listener; a second call throws IllegalStateException.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class ChatInputView_ViewBinding implements Unbinder {
  private ChatInputView target;

  /**
   * The send-button view, kept so that unbind can remove its click listener.
   */
  private View view2131296361;

  @UiThread
  public ChatInputView_ViewBinding(ChatInputView target) {
    this(target, target);
  }

  @UiThread
  public ChatInputView_ViewBinding(final ChatInputView target, View source) {
    this.target = target;

    View view;
    target.et_chat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'et_chat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'btn_send_Click'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_send_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_chat = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
