/*
 * Base activity that makes the status bar translucent and sets the layout from getLayoutId() when
 * it is not 0. It then binds ButterKnife views and calls initView(), so subclasses can use bound
 * views there.
 */
package com.mall.liveshop.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏, 页面自己留出状态栏高度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        ButterKnife.bind(this);
        initView();
    }

    public int getLayoutId() {
        return 0;
    }

    public abstract void initView();
}
