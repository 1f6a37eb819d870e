/*
 * Hosts the points-mall screen: a non-swiping pager with four pages and a tab bar that switches
 * between them. initView reads 'from' from the arguments and sizes the status-bar spacer. It
 * builds the pages in the same order as titles and resimg, so a tab position equals a page index,
 * and wires tab clicks to the pager. onResume closes the activity holding
 * LoginFragment.loginFragment if that activity is still there.
 */
package com.mall.liveshop.ui.main;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.controls.NoScrollViewPager;
import com.mall.liveshop.controls.TabLayoutCallback;
import com.mall.liveshop.controls.TabLayoutView;
import com.mall.liveshop.controls.adapter.FragmentAdapter;
import com.mall.liveshop.ui.jifen.JiFenDuiHuanFragment;
import com.mall.liveshop.ui.jifen.JiFenFragment;
import com.mall.liveshop.ui.jifen.SearchCategoryFragment;
import com.mall.liveshop.ui.login.LoginFragment;
import com.mall.liveshop.ui.order.ShoppingCartFragment;
import com.mall.liveshop.utils.UIUtils;
import com.mall.liveshop.utils.log.log;

import java.util.ArrayList;
import java.util.List;

public class JiFenMallFragment extends BaseFragment {
    @BindView(R.id.system_status_bar)
    LinearLayout system_status_bar;
    @BindView(R.id.vp_viewpager)
    NoScrollViewPager vp_viewpager;
    private ArrayList<Fragment> fragments;

    @BindView(R.id.tab_layout)
    TabLayoutView tab_layout;
    /**
     * Read from the arguments in initView and handed only to the first page; Bundle.getInt gives 0
     * if the key is absent.
     */
    private int from = 0;

    /**
     * One row per tab, hover drawable first and then normal; the rows and titles must keep the
     * same count and order as the pages.
     */
    private int[][] resimg = new int[][]{
            {R.drawable.jifen_tab_hover_1,
                    R.drawable.jifen_tab_normal_1},
            {R.drawable.jifen_tab_hover_2,
                    R.drawable.jifen_tab_normal_2},
            {R.drawable.jifen_tab_hover_3,
                    R.drawable.jifen_tab_normal_3},
            {R.drawable.jifen_tab_hover_4,
                    R.drawable.jifen_tab_normal_4}
    };
    private String[] titles = new String[]{"首页","搜索","我能兑换","购物车"};

    @Override
    public int getLayoutId() {
        // Both bars are hidden; initView instead sizes system_status_bar to the device's
        // status-bar height.
        showStatusBar(false);
        showTitleBar(false);
        return R.layout.jifen__mall_fragment;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null, so this fragment needs arguments when it is created.
        from = getArguments().getInt("from");
        if(system_status_bar !=null){
            int height = UIUtils.getStatusHeight(getContext());
            ViewGroup.LayoutParams params = system_status_bar.getLayoutParams();
            params.height = height;
        }
        log.write("main init view.");
        fragments = new ArrayList<>();
        JiFenFragment jiFenFragment = new JiFenFragment();
        jiFenFragment.from = from;
        fragments.add(jiFenFragment);
        fragments.add(new SearchCategoryFragment());
        fragments.add(new JiFenDuiHuanFragment());
        ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
        shoppingCartFragment.setIsIntegralShop();
        fragments.add(shoppingCartFragment);
        FragmentAdapter ap = new FragmentAdapter(getChildFragmentManager(), getContext(), fragments);
        vp_viewpager.setAdapter(ap);
        // A limit of 3 with four pages keeps every page alive, so switching tabs does not recreate
        // them.
        vp_viewpager.setOffscreenPageLimit(3);
        tab_layout.setTabData(resimg,titles,0);
        tab_layout.setCallback(new TabLayoutCallback() {
            @Override
            public void onClickItem(View view, int position) {
                // Passing false switches pages without the slide animation.
                vp_viewpager.setCurrentItem(position,false);
            }
        });
    }

    /**
     * Serves pages from the given list: getItem(i) returns fragments.get(i) and getCount returns
     * its size, so i must be below the list size.
     */
    public class ItemsPagerAdapter extends FragmentPagerAdapter {
        Context mContext;
        List<Fragment> fragments;

        public ItemsPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            mContext = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks are needed, because the static login fragment may be null or may have no
        // activity.
        if(LoginFragment.loginFragment != null && LoginFragment.loginFragment.getActivity() != null){
            LoginFragment.loginFragment.getActivity().finish();
        }
    }
}
