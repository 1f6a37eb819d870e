/*
 * Returns fragments from the caller's list by index and uses the list size as the count.
 * FragmentPagerAdapter reuses fragments it finds by tag, so later changes to the list do not
 * replace pages that are already attached.
 */
package com.mall.liveshop.controls.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a prebuilt list of fragments.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    Context mContext;
    List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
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
