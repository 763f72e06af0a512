/*
 * Supplies a ViewPager with fragments and tab titles taken from two parallel lists given to the
 * constructor. It forces pages to be rebuilt when the data set changes.
 */
package com.alrilia.repair.module.my_order.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentPageAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * Indexed in step with mTabs: getCount reads mTabs, so this list needs at least as many
     * entries or getItem throws IndexOutOfBoundsException.
     */
    private List<Fragment> mFragmentList;
    private List<String> mTabs;

    public FragmentPageAdapter(FragmentManager fm, Context context,
                               List<Fragment> list, List<String> tabs) {
        super(fm);
        this.mContext = context;
        this.mFragmentList = list;
        this.mTabs = tabs;
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position);
    }

/**
 * 下面两个方法是返回不同的值，fragment就会销毁改之前的fragment，再重新加载，这样就可以保证热更新
 */

@Override
public long getItemId(int position) {
   return mFragmentList.get(position).hashCode();
}

@Override
public int getItemPosition(Object object) {
    return POSITION_NONE;
}

}
