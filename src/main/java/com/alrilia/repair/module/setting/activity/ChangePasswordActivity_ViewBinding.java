/*
 * Binds ChangePasswordActivity's title view and three password fields to views in its layout, and
 * sends clicks on the back and submit views to onViewClicked. The constructor looks up every
 * required view and keeps the two clickable ones so that unbind can detach their listeners. unbind
 * clears every reference and rejects a second call.
 */
package com.alrilia.repair.module.setting.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View ivBackView;
    private View tvSubView;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Looks up views in the window's decor view, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is missing or the
        // view cannot be cast to the given type.
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", EditText.class);
        target.et_new_psd = Utils.findRequiredViewAsType(source, R.id.et_new_psd, "field 'et_new_psd'", EditText.class);
        target.et_new_psds = Utils.findRequiredViewAsType(source, R.id.et_new_psds, "field 'et_new_psds'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // Both listeners pass the clicked view on to the same method, which picks its action by
        // switching on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
        tvSubView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // Because target is cleared first, any later call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.et_psd = null;
        target.et_new_psd = null;
        target.et_new_psds = null;

        // Removing the listeners drops their captured reference to the activity. Nulling the views
        // then releases the views themselves.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubView.setOnClickListener(null);
        tvSubView = null;
    }
}
