/*
 * Connects InformationDetailActivity's title and WebView fields and its back-click method to the
 * views of its layout. Required views are looked up when constructed, and unbind clears them and
 * the back button's listener. unbind may run only once.
 */
package com.alrilia.repair.module.information.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the iv_back view.
   */
  private View view7f0a0136;

  /**
   * Searches from the window's decor view, so this requires setContentView to have run first.
   */
  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.wbview = Utils.findRequiredViewAsType(source, R.id.wb_preview, "field 'wbview'", WebView.class);
    // findRequiredView throws if iv_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException if called again after the bindings are cleared, and nulls both
   * fields and the back-button listener.
   */
  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.wbview = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
