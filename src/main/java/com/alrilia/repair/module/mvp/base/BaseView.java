package com.alrilia.repair.module.mvp.base;

import android.os.Bundle;

import com.alrilia.repair.activity.BaseActivity;

/**
 * Activity side of the MVP screens. The presenter is created once and attached before a subclass's
 * onCreate continues, so subclasses can use {@link #presenter} right after super.onCreate().
 */
public abstract class BaseView<P extends BasePresenter, CONTRACT> extends BaseActivity {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        presenter.bindView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unBindView();
    }

    public abstract P getPresenter();

    public abstract CONTRACT getContract();
}
