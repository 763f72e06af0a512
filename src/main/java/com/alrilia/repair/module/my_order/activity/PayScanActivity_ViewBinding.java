/*
 * Connects PayScanActivity's views to its fields and its click handler: the constructor looks up
 * each view in the given root, stores it on the activity and routes taps on two of them to
 * onViewClicked, while unbind reverses this and may run only once.
 */
package com.alrilia.repair.module.my_order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class PayScanActivity_ViewBinding implements Unbinder {
  private PayScanActivity target;

  private View view7f0a034e;

  private View view7f0a0136;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public PayScanActivity_ViewBinding(PayScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayScanActivity_ViewBinding(final PayScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // This is a required lookup: a layout lacking this id makes the constructor throw rather than
    // leave the field null.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onViewClicked'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    view7f0a034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_scan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'img_scan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The back view is kept only here, for unbind, since the activity has no field for it.
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayScanActivity target = this.target;
    // A second call fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_sub = null;
    target.img_scan = null;

    view7f0a034e.setOnClickListener(null);
    view7f0a034e = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
