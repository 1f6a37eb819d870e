/*
 * Provides a city search screen whose only behaviour is a cancel button that finishes the host
 * activity; initView adds no setup.
 */
package com.mall.liveshop.ui.shop.search;

import android.view.View;

import butterknife.OnClick;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;

public class SearchCityFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        setTitle("选择城市");
        return R.layout.search_city_fragment;
    }

    @Override
    public void initView() {

    }

    /**
     * 取消按钮
     */
    @OnClick(R.id.btn_cancel)
    public void btn_cancel_Click(View  v) {
        // getActivity returns null once the fragment is detached, and in that case the finish call
        // is skipped.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
