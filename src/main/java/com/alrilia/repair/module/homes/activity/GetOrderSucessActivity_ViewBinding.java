/*
 * ButterKnife binding for GetOrderSucessActivity. It assigns the title TextView to the activity
 * and attaches debounced listeners to the back icon and the submit view, both forwarding to
 * onViewClicked, which switches on the view id. unbind clears the field and both listeners and
 * throws on a second call.
 */
package com.alrilia.repair.module.homes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class GetOrderSucessActivity_ViewBinding implements Unbinder {
    private GetOrderSucessActivity target;

    /**
     * Neither clickable view is a field on the activity; they are kept here only so unbind can
     * detach their listeners.
     */
    private View ivBackView;
    private View tvSubView;

    public GetOrderSucessActivity_ViewBinding(GetOrderSucessActivity activity) {
        // The decor view is the lookup root, so the layout must be set before this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public GetOrderSucessActivity_ViewBinding(final GetOrderSucessActivity target, View source) {
        this.target = target;

        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
        tvSubView = view;
        // Debouncing drops rapid repeat taps, so the order list is not started twice by a double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GetOrderSucessActivity target = this.target;
        // this.target is nulled right after this check, so any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubView.setOnClickListener(null);
        tvSubView = null;
    }
}
