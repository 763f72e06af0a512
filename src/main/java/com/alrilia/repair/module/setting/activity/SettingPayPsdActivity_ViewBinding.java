/*
 * Connects SettingPayPsdActivity to its layout by filling the title field and attaching one click
 * listener to each of four views, all forwarding to onViewClicked. Each clicked view is stored in
 * its own field so that unbind can detach the listener later. After unbind, the binding is spent.
 */
package com.alrilia.repair.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class SettingPayPsdActivity_ViewBinding implements Unbinder {
    private SettingPayPsdActivity target;

    private View view7f0a0136;
    private View view7f0a0344;
    private View view7f0a02c5;
    private View view7f0a030d;

    public SettingPayPsdActivity_ViewBinding(SettingPayPsdActivity target) {
        // The window's decor view is the search root here, so the layout must be in place before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SettingPayPsdActivity_ViewBinding(final SettingPayPsdActivity target, View source) {
        this.target = target;

        View view;
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        // The four clickable views are found without a type check, since only their click is
        // needed; a missing id throws with the method name in the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a0136 = view;
        // Debouncing ignores a second tap that comes too soon, so a fast double tap opens the
        // chosen screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_set_paypsd, "method 'onViewClicked'");
        view7f0a0344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_change_paypsd, "method 'onViewClicked'");
        view7f0a02c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_make_new_paypsd, "method 'onViewClicked'");
        view7f0a030d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingPayPsdActivity target = this.target;
        // Guards against unbinding twice, which would otherwise fail on the view fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;

        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
        view7f0a0344.setOnClickListener(null);
        view7f0a0344 = null;
        view7f0a02c5.setOnClickListener(null);
        view7f0a02c5 = null;
        view7f0a030d.setOnClickListener(null);
        view7f0a030d = null;
    }
}
