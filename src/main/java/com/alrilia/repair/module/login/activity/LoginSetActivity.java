/*
 * Lets the user pick which server pair the app talks to before logging in. A radio group records
 * the choice in type. The submit button copies the matching HTTP base address and WebSocket
 * address into static fields, then returns to the login screen. The back button returns there too
 * without changing either address.
 */
package com.alrilia.repair.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.constants.TLConstants;
import com.alrilia.repair.websocket.util.Util;

public class LoginSetActivity extends BaseActivity {
    @BindView(R.id.rg_buy)
    RadioGroup rg_buy;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * Starts at "1", so submitting without touching the radio group selects the first server pair.
     */
    private String type="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_set);
        ButterKnife.bind(this);
        tvTabTitle.setText("选择服务器");
        initViews();
    }

    private void initViews() {
        rg_buy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids change type; any other id keeps the previous
                // value.
                switch (checkedId) {
                    case R.id.rb_yes:
                        type = "1";
                        break;
                    case R.id.rb_no:
                        type = "2";
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(LoginSetActivity.this, LoginsActivity.class));
                finish();
                break;
            case R.id.tv_sub:
                if (type.equals("1")) {
                    // Both static fields are set together so HTTP and WebSocket traffic point at
                    // the same server. Nothing here saves them, so the choice lasts only as long
                    // as the process.
                    TLConstants.HOST_ADDRESS = "http://api.example/";
                    Util.WS = "ws://api.example:4236";

                } else {
                    TLConstants.HOST_ADDRESS = "http://dev-api.example/";
                    Util.WS = "ws://dev-api.example:1236";


                }
                // LoginsActivity finishes itself before opening this screen, so a fresh instance
                // is started here rather than this one just finishing.
                startActivity(new Intent(LoginSetActivity.this, LoginsActivity.class));
                finish();
                break;
        }
    }
}
