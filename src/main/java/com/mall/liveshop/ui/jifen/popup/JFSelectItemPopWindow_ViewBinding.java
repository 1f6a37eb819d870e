/*
 * Connects the product popup's image, points, stock and quantity views by id, then gives the
 * exchange, minus, plus and add-to-cart buttons debounced listeners that call the popup's matching
 * handlers. Each button view is kept in a field so unbind() can detach its listener. unbind() then
 * nulls the popup's view fields and refuses a second call.
 */
package com.mall.liveshop.ui.jifen.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class JFSelectItemPopWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which then treats a second call as an error.
   */
  private JFSelectItemPopWindow target;

  /**
   * One field per bound button, holding the view so its listener can be removed on unbind().
   */
  private View view2131296327;

  private View view2131296338;

  private View view2131296308;

  private View view2131296313;

  /**
   * Every lookup is required, so a layout missing any of these ids fails during construction.
   */
  @UiThread
  public JFSelectItemPopWindow_ViewBinding(JFSelectItemPopWindow target, View source) {
    this.target = target;

    View view;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.tv_kuicun = Utils.findRequiredViewAsType(source, R.id.tv_kuicun, "field 'tv_kuicun'", TextView.class);
    target.et_itemNumber = Utils.findRequiredViewAsType(source, R.id.et_itemNumber, "field 'et_itemNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_duihuan, "method 'btn_duihuan_Click'");
    view2131296327 = view;
    // The debounced listener ignores a repeat click that arrives before the previous click has
    // been handled, so one tap does not trigger two exchange or cart requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_duihuan_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jian, "method 'btn_jian_Click'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_jian_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add_Click'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_shopping_cart, "method 'btn_add_shopping_cart_Click'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add_shopping_cart_Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JFSelectItemPopWindow target = this.target;
    // The guard reads the field before clearing it, so only the first call proceeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_jifen = null;
    target.tv_kuicun = null;
    target.et_itemNumber = null;

    // Detaching each listener breaks the view's link back to the popup through the anonymous
    // listener.
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
