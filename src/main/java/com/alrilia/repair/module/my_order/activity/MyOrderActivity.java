/*
 * Builds the order list screen: three MyOrderFragment pages, one per list type, inside a ViewPager
 * linked to a TabLayout, plus a back button that closes the activity.
 */
package com.alrilia.repair.module.my_order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.my_order.adapter.FragmentPageAdapter;
import com.alrilia.repair.module.my_order.fragment.MyOrderFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

//
//我的工单：进行中 / 预约 / 已完成 三个列表
//
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTabTitle;
    private TabLayout tl_order;
    private ViewPager vp_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        tvTabTitle = findViewById(R.id.tv_tab_title);
        tl_order = findViewById(R.id.tl_order);
        vp_order = findViewById(R.id.vp_order);
        findViewById(R.id.iv_back).setOnClickListener(this);

        tvTabTitle.setText("我的工单");

        // 每个tab一个fragment，参数为工单列表的type
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MyOrderFragment.newInstance(MyOrderFragment.TYPE_WORKING));
        fragments.add(MyOrderFragment.newInstance(MyOrderFragment.TYPE_APPOINTMENT));
        fragments.add(MyOrderFragment.newInstance(MyOrderFragment.TYPE_FINISH));
        // Titles must keep the same order as the fragments above: index 0 titles the working list,
        // 1 the appointment list and 2 the finished list.
        List<String> tabs = new ArrayList<>();
        tabs.add("进行中");
        tabs.add("预约");
        tabs.add("已完成");

        vp_order.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), this, fragments, tabs));
        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay created. Each loads its list once on creation and is not rebuilt when swiping
        // between tabs.
        vp_order.setOffscreenPageLimit(fragments.size());
        // Called after setAdapter so the tabs are built from the adapter's page titles.
        tl_order.setupWithViewPager(vp_order);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
