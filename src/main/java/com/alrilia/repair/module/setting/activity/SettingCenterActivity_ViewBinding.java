/*
 * Connects SettingCenterActivity to its layout: each annotated field is filled with the view of
 * the matching id, and the logout and back buttons get click listeners that forward to
 * onViewClicked. The two click targets are kept in fields so that unbind can detach their
 * listeners. After unbind, the binding may not be used again.
 */
package com.alrilia.repair.module.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class SettingCenterActivity_ViewBinding implements Unbinder {
    private SettingCenterActivity target;

    private View view7f0a030c;
    private View view7f0a0136;

    public SettingCenterActivity_ViewBinding(SettingCenterActivity target) {
        // With no source given, views are looked up in the whole window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SettingCenterActivity_ViewBinding(final SettingCenterActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is absent from the layout
        // or the view has another type.
        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        target.vfSettingCenterVersion = Utils.findRequiredViewAsType(source, R.id.vf_setting_center_version, "field 'vfSettingCenterVersion'", YanField.class);
        target.vfSettingCenterChangePassword = Utils.findRequiredViewAsType(source, R.id.vf_setting_center_change_password, "field 'vfSettingCenterChangePassword'", YanField.class);
        target.yf_info = Utils.findRequiredViewAsType(source, R.id.yf_info, "field 'yf_info'", YanField.class);
        target.yf_service = Utils.findRequiredViewAsType(source, R.id.yf_service, "field 'yf_service'", YanField.class);
        target.yf_agreement = Utils.findRequiredViewAsType(source, R.id.yf_agreement, "field 'yf_agreement'", YanField.class);
        target.yf_suggest = Utils.findRequiredViewAsType(source, R.id.yf_suggest, "field 'yf_suggest'", YanField.class);
        target.yf_question = Utils.findRequiredViewAsType(source, R.id.yf_question, "field 'yf_question'", YanField.class);
        target.tv_pay_psd = Utils.findRequiredViewAsType(source, R.id.tv_pay_psd, "field 'tv_pay_psd'", YanField.class);
        // tv_logout is both a bound field and a click target, so one lookup serves both; iv_back
        // below is only a click target and has no field.
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onViewClicked'");
        target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        view7f0a030c = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f0a0136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingCenterActivity target = this.target;
        // A second unbind call throws here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.vfSettingCenterVersion = null;
        target.vfSettingCenterChangePassword = null;
        target.yf_info = null;
        target.yf_service = null;
        target.yf_agreement = null;
        target.yf_suggest = null;
        target.yf_question = null;
        target.tv_pay_psd = null;
        target.tv_logout = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listeners hold.
        view7f0a030c.setOnClickListener(null);
        view7f0a030c = null;
        view7f0a0136.setOnClickListener(null);
        view7f0a0136 = null;
    }
}
