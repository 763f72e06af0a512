/*
 * ButterKnife binding for CtoeWebviewActivity: the constructor finds the title TextView and the
 * WebView in the given root view and assigns them to the activity's fields. It also attaches a
 * debounced click listener to the back icon that forwards to onViewClicked. unbind reverses all of
 * this and may run only once.
 */
package com.alrilia.repair.module.ctoewebview;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class CtoeWebviewActivity_ViewBinding implements Unbinder {
    private CtoeWebviewActivity target;

    /**
     * Kept so unbind can detach the listener from the back icon.
     */
    private View ivBackView;

    public CtoeWebviewActivity_ViewBinding(CtoeWebviewActivity activity) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set; required lookups fail for a missing id.
        this(activity, activity.getWindow().getDecorView());
    }

    public CtoeWebviewActivity_ViewBinding(final CtoeWebviewActivity target, View source) {
        this.target = target;

        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        target.wbview = Utils.findRequiredViewAsType(source, R.id.wb_preview, "field 'wbview'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        CtoeWebviewActivity target = this.target;
        // A second unbind throws instead of clearing twice; the target is nulled first so later
        // calls hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.wbview = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
