/*
 * Connects InformationActivity's annotated fields and click method to the views of its layout. The
 * constructor looks up each required view by id, assigns it to the activity and attaches debounced
 * click listeners for tv_right and iv_back that call onViewClicked. It keeps those two views so
 * that unbind can detach the listeners and null every field. unbind may run only once.
 */
package com.alrilia.repair.module.information.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  /**
   * Kept only so unbind can remove the listener from tv_right; view7f0a0136 does the same for
   * iv_back.
   */
  private View view7f0a0335;

  private View view7f0a0136;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public InformationActivity_ViewBinding(InformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, so a layout without tv_right
    // fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0a0335 = view;
    // The debouncing listener forwards one click to onViewClicked, and both bound views share that
    // same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sflMyCustom = Utils.findRequiredViewAsType(source, R.id.sfl_my_custom, "field 'sflMyCustom'", SmartRefreshLayout.class);
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    target.ll_no_order = Utils.findRequiredViewAsType(source, R.id.ll_no_order, "field 'll_no_order'", LinearLayout.class);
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
   * A second call finds target already null and throws IllegalStateException. After the first call
   * every bound field on the activity is null.
   */
  @Override
  public void unbind() {
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.sflMyCustom = null;
    target.rvMyCustom = null;
    target.ll_no_order = null;

    // Detaching the listeners stops them from holding the activity through the view after
    // unbinding.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
