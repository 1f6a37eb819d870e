/*
 * Launch screen whose only work is to call LoginUtils.defaultLogin the first time it resumes.
 */
package com.mall.liveshop.ui.main;

import com.mall.liveshop.base.BaseActivity;
import com.mall.liveshop.ui.login.LoginUtils;

// 启动页: 显示后执行默认登录
public class LauncherActivity extends BaseActivity {
    private boolean isLogin = false;

    @Override
    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前 Activity 在 onResume 时记录, 默认登录要用到
        if (!isLogin) {
            isLogin = true;
            LoginUtils.defaultLogin();
        }
    }
}
