/*
 * Shows a static example of the work-certificate template: onCreate inflates the example layout,
 * sets the header title, and makes the back arrow finish the activity, returning to the screen
 * that started it.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;

/**
 * 工作证明模版示例
 */
public class OrderExampleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_example);
        ((TextView) findViewById(R.id.tv_tab_title)).setText("工作证明模版");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
