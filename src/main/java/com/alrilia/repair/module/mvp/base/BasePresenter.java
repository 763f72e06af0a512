package com.alrilia.repair.module.mvp.base;

import java.lang.ref.WeakReference;

/**
 * Presenter side of the MVP screens: holds the model and a weak reference to its view.
 */
public abstract class BasePresenter<M extends BaseMode, V extends BaseView, CONTRACT> {

    protected M m;
    private WeakReference<V> mViewRef;

    public BasePresenter() {
        m = getMode();
    }

    public void bindView(V v) {
        mViewRef = new WeakReference<>(v);
    }

    public void unBindView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public abstract M getMode();

    public abstract CONTRACT getContract();
}
