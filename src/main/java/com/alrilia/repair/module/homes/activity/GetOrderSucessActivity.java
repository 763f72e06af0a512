/*
 * Screen shown after an order is grabbed successfully. It sets a fixed title, lets the back icon
 * close it, and sends the submit button to MyOrderActivity while closing itself.
 */
package com.alrilia.repair.module.homes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.my_order.activity.MyOrderActivity;

public class GetOrderSucessActivity extends BaseActivity {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getorder_sucess);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTabTitle.setText("抢单成功");
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                startActivity(new Intent(GetOrderSucessActivity.this, MyOrderActivity.class));
                // Finishing after the start means Back from the order list skips this screen.
                finish();
                break;
        }
    }
}
