/*
 * Supplies MagicIndicator's CommonNavigator with one colored text tab per title and a line
 * indicator under the selected tab. A tab click does not change the page itself. It passes the
 * tab's index to the OnClickTab callback given at construction, and that callback decides what
 * happens.
 */
package com.alrilia.repair.module.login.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alrilia.repair.R;
import com.alrilia.repair.view.LoginPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SecondLoginIndicatorAdapter extends CommonNavigatorAdapter {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * then reports zero tabs instead of throwing.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private OnClickTab mOnClickTab;

    public SecondLoginIndicatorAdapter(Context context, List<String> titleDataList, OnClickTab onClickTab) {
        mContext = context;
        mTitleDataList = titleDataList;
        mOnClickTab = onClickTab;
    }


    @Override
    public int getCount() {
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        LoginPagerTitleView simplePagerTitleView = new LoginPagerTitleView(context);
        // Colors are resolved from the constructor's context, not from the context argument the
        // navigator passes in.
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.c63));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.blue_color));
        simplePagerTitleView.setText(mTitleDataList.get(index));
        // Because index is final, each listener keeps the position it was built for; for example,
        // the tab built at index 1 always reports 1.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickTab != null) {
                    mOnClickTab.onClickTab(index);
                }

            }
        });
        return simplePagerTitleView;
    }


    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(mContext, R.color.textblue));
        // MODE_WRAP_CONTENT makes the line as wide as the title text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    public interface OnClickTab{
        void onClickTab(int index);
    }
}
