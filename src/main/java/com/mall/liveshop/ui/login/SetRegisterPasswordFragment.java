/*
 * Shows the set-password layout under a title and has no view logic of its own.
 */
package com.mall.liveshop.ui.login;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;

public class SetRegisterPasswordFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        setTitle("设置密码");
        return R.layout.set_register_password_fragment;
    }

    @Override
    public void initView() {

    }
}
