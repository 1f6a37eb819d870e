/*
 * Sets the usage agreement title and returns 0 as its layout id, with no view setup.
 */
package com.mall.liveshop.ui.login;

import com.mall.liveshop.base.BaseFragment;

public class SoftProtocolFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        setTitle("同意使用协议");
        return 0;
    }

    @Override
    public void initView() {

    }
}
