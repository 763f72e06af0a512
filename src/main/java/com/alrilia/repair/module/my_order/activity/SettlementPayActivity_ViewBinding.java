/*
 * Connects SettlementPayActivity's annotated fields and its onViewClicked handler to views found
 * by id, and clears those links in unbind. The one-argument constructor searches the window's
 * decor view. Every lookup is required, so a missing id or a view of the wrong type fails at
 * binding time. Clicks on tv_sub and iv_back both go through debouncing listeners to
 * onViewClicked, which tells them apart by view id.
 */
package com.alrilia.repair.module.my_order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class SettlementPayActivity_ViewBinding implements Unbinder {
  private SettlementPayActivity target;

  /**
   * These two view references are kept only so that unbind can detach their click listeners.
   */
  private View tvSubView;
  private View ivBackView;

  public SettlementPayActivity_ViewBinding(SettlementPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettlementPayActivity_ViewBinding(final SettlementPayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onViewClicked'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yf_num = Utils.findRequiredViewAsType(source, R.id.yf_num, "field 'yf_num'", YanField.class);
    target.rb_zfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rb_zfb'", RadioButton.class);
    target.rb_wx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rb_wx'", RadioButton.class);
    target.rb_user = Utils.findRequiredViewAsType(source, R.id.rb_user, "field 'rb_user'", RadioButton.class);
    target.rb_zfb_scan = Utils.findRequiredViewAsType(source, R.id.rb_zfb_scan, "field 'rb_zfb_scan'", RadioButton.class);
    target.ll_num = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'll_num'", LinearLayout.class);
    // iv_back has no field in the activity; it is looked up only to attach the click handler.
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
    SettlementPayActivity target = this.target;
    // Because target is nulled below, a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_sub = null;
    target.yf_num = null;
    target.rb_zfb = null;
    target.rb_wx = null;
    target.rb_user = null;
    target.rb_zfb_scan = null;
    target.ll_num = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
