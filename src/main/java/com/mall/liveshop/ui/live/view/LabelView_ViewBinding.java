/*
 * Binds LabelView's name text, background layout and delete button, and routes debounced taps on
 * the name and delete views to tv_name_Click and btn_del_Click. Each clickable view is looked up
 * once, cast to TextView for its field, and kept so unbind can detach both listeners after
 * clearing the fields. unbind works once and throws if called again.
 */
package com.mall.liveshop.ui.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class LabelView_ViewBinding implements Unbinder {
  private LabelView target;

  /**
   * Name view, held so its click listener can be removed during unbind.
   */
  private View view2131296891;

  /**
   * Delete-button view, held for the same reason.
   */
  private View view2131296324;

  @UiThread
  public LabelView_ViewBinding(LabelView target) {
    this(target, target);
  }

  @UiThread
  public LabelView_ViewBinding(final LabelView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'tv_name_Click'");
    // castView checks the type of the view already found, so one lookup serves both the field and
    // the click listener.
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_name_Click(p0);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btn_del' and method 'btn_del_Click'");
    target.btn_del = Utils.castView(view, R.id.btn_del, "field 'btn_del'", TextView.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_del_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.label = null;
    target.btn_del = null;

    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
