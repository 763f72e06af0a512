/*
 * Shows a menu for the payment password: the back button closes it, and three buttons each open a
 * screen to set, change, or newly make the payment password. ButterKnife binds the title view and
 * routes every click to onViewClicked, which picks the screen by view id.
 */
package com.alrilia.repair.module.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;

public class SettingPayPsdActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_paypsd);
        // Binding follows setContentView so the title view exists when initViews sets its text.
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        tvTabTitle.setText("设置支付密码");
    }

    @OnClick({R.id.iv_back, R.id.tv_set_paypsd, R.id.tv_change_paypsd, R.id.tv_make_new_paypsd})
    public void onViewClicked(View view) {
        // Only these four views get the listener, so no other id reaches this switch.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_paypsd:
                startActivity(new Intent(SettingPayPsdActivity.this, SetPayPsdActivity.class));
                break;
            case R.id.tv_change_paypsd:
                startActivity(new Intent(SettingPayPsdActivity.this, ChangePayPsdActivity.class));
                break;
            case R.id.tv_make_new_paypsd:
                startActivity(new Intent(SettingPayPsdActivity.this, ForgetPayPsdActivity.class));
                break;
        }
    }
}
