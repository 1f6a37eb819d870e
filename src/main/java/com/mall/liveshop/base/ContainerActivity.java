/*
 * Hosts one fragment, whose class name and arguments come from intent extras, directly in
 * android.R.id.content; getLayoutId stays 0, so no layout is set. Back presses and window focus
 * changes are forwarded to the fragment when it is a BaseFragment.
 */
package com.mall.liveshop.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

// 承载 Fragment 页面的 Activity
public class ContainerActivity extends BaseActivity {
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String FRAGMENT_ARGS = "fragment_args";

    private Fragment fragment;

    @Override
    public void initView() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // first to avoid adding a second copy.
        fragment = fm.findFragmentById(android.R.id.content);
        if (fragment == null) {
            Bundle args = getIntent().getBundleExtra(FRAGMENT_ARGS);
            // An empty Bundle stands in when no args are passed, so getArguments() is non-null;
            // WebViewFragment relies on this.
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(FRAGMENT_NAME), args != null ? args : new Bundle());
            fm.beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides; its default finishes the whole activity.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onWindowFocusChanged(hasFocus);
        }
    }
}
