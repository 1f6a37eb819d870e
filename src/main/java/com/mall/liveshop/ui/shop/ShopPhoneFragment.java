/*
 * Provides only the shop_phone_fragment layout to BaseFragment; initView does no setup of its own.
 */
package com.mall.liveshop.ui.shop;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;

public class ShopPhoneFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.shop_phone_fragment;
    }

    @Override
    public void initView() {

    }
}
