/*
 * An activity that also implements View.OnClickListener; its onClick performs no action.
 */
package com.alrilia.repair.module.homes.activity;

import android.view.View;

import com.alrilia.repair.activity.BaseActivity;

public class IDCardActivity extends BaseActivity implements View.OnClickListener {


    @Override
    public void onClick(View v) {

    }
}
