/*
 * Connects a PaycheckActivity to its layout: fills tvTabTitle, tv_sub and et_num, and sends clicks
 * on tv_sub and iv_back to onViewClicked. unbind clears the fields and both listeners.
 */
package com.alrilia.repair.module.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class PaycheckActivity_ViewBinding implements Unbinder {
  private PaycheckActivity target;

  private View view7f0a034e;

  private View view7f0a0136;

  public PaycheckActivity_ViewBinding(PaycheckActivity target) {
    // Searches from the window's decor view, so setContentView must run first; onCreate calls it
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public PaycheckActivity_ViewBinding(final PaycheckActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onViewClicked'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    // The submit view is kept here because unbind drops target before it detaches the listeners
    // and needs its own reference.
    view7f0a034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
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
    // Copies target to a local and nulls the field before clearing anything, so a repeated unbind
    // throws instead of running twice.
    PaycheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_sub = null;
    target.et_num = null;

    view7f0a034e.setOnClickListener(null);
    view7f0a034e = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
