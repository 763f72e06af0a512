/*
 * Confirmation page shown after a qualification submission: onCreate inflates the success layout,
 * sets the header title to 提交成功, and makes the back arrow finish the activity, returning to the
 * screen beneath it.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;

/**
 * 资质提交成功页
 */
public class RealNameSucessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_sucess);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("提交成功");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
