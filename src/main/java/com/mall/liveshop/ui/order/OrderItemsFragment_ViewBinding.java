/*
 * Binds the pager and the tab strip of OrderItemsFragment to views found under the given root
 * view, and clears both fields again on unbind.
 */
package com.mall.liveshop.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mall.liveshop.R;
import com.mall.liveshop.controls.MyTabLayoutV2;

public class OrderItemsFragment_ViewBinding implements Unbinder {
    private OrderItemsFragment target;

    @UiThread
    public OrderItemsFragment_ViewBinding(OrderItemsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", ViewPager.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MyTabLayoutV2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderItemsFragment target = this.target;
        // A second call to unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_viewpager = null;
        target.tab_layout = null;
    }
}
