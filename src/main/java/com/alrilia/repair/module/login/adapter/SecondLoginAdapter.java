/*
 * Backs a pager with a caller-supplied fragment list. Each page position maps straight to the
 * fragment at that index, and the page count is the list size.
 */
package com.alrilia.repair.module.login.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the login screen: one fragment per tab, in list order.
 */
public class SecondLoginAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Fragment> mFragmentList;

    public SecondLoginAdapter(FragmentManager fm, Context context, List<Fragment> list) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() - 1, so the list must not shrink while the pager is
        // showing it.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
