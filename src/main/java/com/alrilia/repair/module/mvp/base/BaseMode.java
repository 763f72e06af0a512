package com.alrilia.repair.module.mvp.base;

/**
 * Model side of the MVP screens: keeps its presenter.
 */
public abstract class BaseMode<P extends BasePresenter, CONTRACT> {

    protected P p;

    public BaseMode(P p) {
        this.p = p;
    }

    public abstract CONTRACT getContract();
}
