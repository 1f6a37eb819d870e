/*
 * Hosts the order list as five tabs over a ViewPager, each page an OrderItemsStatusFragment
 * filtered by one status code. The tab strip and the pager are kept in step both ways: a tab click
 * moves the pager, and a page change moves the tab. The starting page comes from the pageIndex
 * argument.
 */
package com.mall.liveshop.ui.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.app.app;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.MyTabLayoutV2;
import com.mall.liveshop.controls.TabLayoutCallback;
import com.mall.liveshop.controls.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单全部
 */

public class OrderItemsFragment extends BaseFragment {

    @BindView(R.id.vp_viewpager)
    ViewPager vp_viewpager;
    @BindView(R.id.tab_layout)
    MyTabLayoutV2 tab_layout;

    /**
     * Page order must match titles, so fragments at index i is shown under titles[i].
     */
    private List<Fragment> fragments;

    private String[] titles = {"全部", "待确认", "待收货", "已完成", "已取消"};
    /**
     * Stays on the first tab when no arguments are given. Bundle.getInt also returns 0 if the key
     * is missing.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        setTitle("订单列表");
        return R.layout.order_item_fragment;
    }

    @Override
    public void initView() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            pageIndex = bundle.getInt("pageIndex");
        }

        fragments = new ArrayList<>();

        // The "all" tab gets status -1. The other tabs use 0, 10, 2 and 3, in the same order as
        // titles.
        OrderItemsStatusFragment fragment_0 = new OrderItemsStatusFragment();
        fragment_0.setStatus(-1);

        OrderItemsStatusFragment fragment_1 = new OrderItemsStatusFragment();
        fragment_1.setStatus(0);

        OrderItemsStatusFragment fragment_2 = new OrderItemsStatusFragment();
        fragment_2.setStatus(10);

        OrderItemsStatusFragment fragment_3 = new OrderItemsStatusFragment();
        fragment_3.setStatus(2);

        OrderItemsStatusFragment fragment_4 = new OrderItemsStatusFragment();
        fragment_4.setStatus(3);

        fragments.add(fragment_0);
        fragments.add(fragment_1);
        fragments.add(fragment_2);
        fragments.add(fragment_3);
        fragments.add(fragment_4);

        // Uses the child fragment manager, so the pages belong to this fragment.
        FragmentPagerAdapter mPagerAdapter = new FragmentAdapter(getChildFragmentManager(), getContext(), fragments);

        vp_viewpager.setAdapter(mPagerAdapter);
        tab_layout.setTabStyle(-1);
        tab_layout.setLayoutId(R.layout.order_status_tab);
        tab_layout.setTabData(titles);
        tab_layout.setCallback(new TabLayoutCallback() {

            @Override
            public void onClickItem(View v, int pos) {
                // Passing false jumps straight to the page without the scroll animation.
                vp_viewpager.setCurrentItem(pos, false);
            }

            // onNormalStyle colours the tab title red and onHoverStyle colours it gray. Both read
            // the colours through the application context.
            public void onNormalStyle(View convertView) {
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                tv_title.setTextColor(app.getContext().getResources().getColor(R.color.red));
            }

            public void onHoverStyle(View convertView) {
                TextView tv_title = convertView.findViewById(R.id.tv_title);
                tv_title.setTextColor(app.getContext().getResources().getColor(R.color.gray));
            }

        });

        // 滑动翻页时，更新导航栏的指针
        vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tab_layout.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after the listener is attached, so moving to a non-zero start page also updates
        // the tab indicator through onPageSelected.
        vp_viewpager.setCurrentItem(pageIndex, false);
    }
}
