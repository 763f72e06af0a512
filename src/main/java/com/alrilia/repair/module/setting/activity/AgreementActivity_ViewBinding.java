/*
 * Connects AgreementActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each required view, stores it on the activity and attaches click listeners.
 * unbind reverses all of this and may only be called once.
 */
package com.alrilia.repair.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View tvCallView;
    private View ivBackView;

    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Searches the activity's whole window decor view, so this form only works after the
        // activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        // findRequiredView throws if the id is not in the layout, and the quoted description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onViewClicked'");
        target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
        tvCallView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked' and method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
                // Two handlers are bound to the back view, so each click runs the View overload
                // first and then the no-argument overload.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw here instead of
        // repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.tv_call = null;

        // The anonymous listeners capture the activity, so they are detached before the stored
        // view references are dropped.
        tvCallView.setOnClickListener(null);
        tvCallView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
