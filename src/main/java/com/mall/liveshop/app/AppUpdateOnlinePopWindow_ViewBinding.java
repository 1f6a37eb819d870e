/*
 * Binds the update popup's views using ButterKnife helpers. The constructor looks up each required
 * view in source, casts it into the target's fields and attaches debounced click listeners that
 * forward to view_cancel_Click and view_update_Click. unbind reverses all of this once, and the
 * two saved views let it remove their listeners.
 */
package com.mall.liveshop.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class AppUpdateOnlinePopWindow_ViewBinding implements Unbinder {
    private AppUpdateOnlinePopWindow target;

    private View viewCancel;
    private View viewUpdate;

    @UiThread
    public AppUpdateOnlinePopWindow_ViewBinding(final AppUpdateOnlinePopWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.view_cancel, "field 'view_cancel' and method 'view_cancel_Click'");
        target.view_cancel = Utils.castView(view, R.id.view_cancel, "field 'view_cancel'", LinearLayout.class);
        viewCancel = view;
        // A DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.view_cancel_Click(p0);
            }
        });
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tv_latestVer = Utils.findRequiredViewAsType(source, R.id.tv_latestVer, "field 'tv_latestVer'", TextView.class);
        // view_update has no field on the target. It is kept in viewUpdate only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.view_update, "method 'view_update_Click'");
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.view_update_Click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUpdateOnlinePopWindow target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.view_cancel = null;
        target.tv_des = null;
        target.tv_cancel = null;
        target.progressBar = null;
        target.tv_latestVer = null;

        // Removing the listeners stops the views from holding references to the popup after
        // unbinding.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
    }
}
