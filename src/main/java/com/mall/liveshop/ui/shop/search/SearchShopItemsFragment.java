/*
 * Provides only the search_shop_items_fragment layout to BaseFragment; initView does no setup.
 */
package com.mall.liveshop.ui.shop.search;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;

public class SearchShopItemsFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.search_shop_items_fragment;
    }

    @Override
    public void initView() {

    }
}
