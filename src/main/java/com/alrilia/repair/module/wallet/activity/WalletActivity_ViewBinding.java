/*
 * Connects WalletActivity to its layout. The constructor looks up each required view and stores
 * tvTabTitle, tv_cash_out and tv_money in the activity's fields. It sends clicks on tv_cash_out,
 * iv_back, tv_paycheck and ll_business to the activity's single onViewClicked, which receives the
 * clicked view. The four clickable views are also kept here so unbind can detach their listeners
 * and clear the activity's fields, and unbind may run only once.
 */
package com.alrilia.repair.module.wallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private WalletActivity target;

    private View view7f0a02c3;

    private View view7f0a0136;

    private View view7f0a0329;

    private View view7f0a0163;

    public WalletActivity_ViewBinding(WalletActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException carrying the quoted description when the id is missing or
        // the view has another type, so a layout change fails at bind time rather than later.
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cash_out, "field 'tv_cash_out' and method 'onViewClicked'");
        target.tv_cash_out = Utils.castView(view, R.id.tv_cash_out, "field 'tv_cash_out'", TextView.class);
        // Kept only so unbind can remove this listener later.
        view7f0a02c3 = view;
        // The debouncing listener drops clicks that arrive before a re-enable posted to the main
        // thread runs, so a rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        // Only a click target; no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a0136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_paycheck, "method 'onViewClicked'");
        view7f0a0329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_business, "method 'onViewClicked'");
        view7f0a0163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WalletActivity target = this.target;
        // A second call throws here instead of clearing references that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.tv_cash_out = null;
        target.tv_money = null;

        // Removing the listeners ends the views' hold on the anonymous listeners, which reference
        // the activity.
        view7f0a02c3.setOnClickListener(null);
        view7f0a02c3 = null;
        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
        view7f0a0329.setOnClickListener(null);
        view7f0a0329 = null;
        view7f0a0163.setOnClickListener(null);
        view7f0a0163 = null;
    }
}
