/*
 * Connects AddLabelsFragment to its inflated layout. The constructor looks up five required views
 * by id and stores them in the fragment's fields. It then attaches debounced click listeners that
 * send the add and delete-history buttons to the fragment's handlers. unbind reverses this by
 * nulling the fields and detaching the listeners; the two button views are kept in fields so that
 * unbind can reach them.
 */
package com.mall.liveshop.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mall.liveshop.R;

public class AddLabelsFragment_ViewBinding implements Unbinder {
	private AddLabelsFragment target;
	private View btnAddLab;
	private View btnDelOldLabs;
	@UiThread
	public AddLabelsFragment_ViewBinding(final AddLabelsFragment target, View source) {
		this.target = target;
		// findRequiredViewAsType throws when the view is missing or of the wrong type, and names
		// the field in its message.
		target.view_old_container = Utils.findRequiredViewAsType(source, R.id.view_old_container, "field 'view_old_container'", LinearLayout.class);
		target.view_new_labs = Utils.findRequiredViewAsType(source, R.id.view_new_labs, "field 'view_new_labs'", LinearLayout.class);
		target.view_new_container = Utils.findRequiredViewAsType(source, R.id.view_new_container, "field 'view_new_container'", LinearLayout.class);
		target.et_lab = Utils.findRequiredViewAsType(source, R.id.et_lab, "field 'et_lab'", EditText.class);
		target.view_tj_container = Utils.findRequiredViewAsType(source, R.id.view_tj_container, "field 'view_tj_container'", LinearLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_add_lab, "method 'btn_add_lab_Click'");
		btnAddLab = view;
		// The debouncing listener suppresses rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btn_add_lab_Click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_del_old_labs, "method 'btn_del_old_labs_Click'");
		btnDelOldLabs = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btn_del_old_labs_Click(p0);
			}
		});
	}
	@Override
	@CallSuper
	public void unbind() {
		AddLabelsFragment target = this.target;
		// A second unbind throws, because target is cleared on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.view_old_container = null;
		target.view_new_labs = null;
		target.view_new_container = null;
		target.et_lab = null;
		target.view_tj_container = null;
		// Detaching the listeners stops the buttons from calling into the fragment after
		// unbinding.
		btnAddLab.setOnClickListener(null);
		btnAddLab = null;
		btnDelOldLabs.setOnClickListener(null);
		btnDelOldLabs = null;
	}
}
