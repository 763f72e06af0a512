/*
 * ButterKnife binding for HomesActivity. The constructor assigns nine views to the activity's
 * fields, among them a SmartRefreshLayout and a RecyclerView. It also attaches debounced listeners
 * to three views that all forward to onViewClicked. Two of the clickable views are also activity
 * fields, while the third is held only here. unbind nulls all nine fields, detaches the three
 * listeners and may run only once.
 */
package com.alrilia.repair.module.homes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomesActivity_ViewBinding implements Unbinder {
  private HomesActivity target;

  /**
   * Held so unbind can remove the listener; the activity has its own reference in tv_statisttics.
   */
  private View tvStatisticsView;

  private View llStaisticsView;

  /**
   * The only clickable view with no matching activity field, so this is its sole reference.
   */
  private View imgGuanggaoView;

  public HomesActivity_ViewBinding(HomesActivity target) {
    // Uses the decor view as root, so HomesActivity must set its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HomesActivity_ViewBinding(final HomesActivity target, View source) {
    this.target = target;

    target.tv_red = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tv_red'", TextView.class);
    target.sflMyCustom = Utils.findRequiredViewAsType(source, R.id.sfl_my_custom, "field 'sflMyCustom'", SmartRefreshLayout.class);
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    target.ll_no_order = Utils.findRequiredViewAsType(source, R.id.ll_no_order, "field 'll_no_order'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_statisttics, "field 'tv_statisttics' and method 'onViewClicked'");
    // One lookup serves both the field and the click handler; castView checks that the view found
    // for the id is a TextView.
    target.tv_statisttics = Utils.castView(view, R.id.tv_statisttics, "field 'tv_statisttics'", TextView.class);
    tvStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above, with the view cast to LinearLayout; both the row and its text forward
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_staisttics, "field 'll_staisttics' and method 'onViewClicked'");
    target.ll_staisttics = Utils.castView(view, R.id.ll_staisttics, "field 'll_staisttics'", LinearLayout.class);
    llStaisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_s1 = Utils.findRequiredViewAsType(source, R.id.tv_s1, "field 'tv_s1'", TextView.class);
    target.tv_s2 = Utils.findRequiredViewAsType(source, R.id.tv_s2, "field 'tv_s2'", TextView.class);
    target.tv_s3 = Utils.findRequiredViewAsType(source, R.id.tv_s3, "field 'tv_s3'", TextView.class);
    // Found only for its click listener, which is why the lookup message names a method but no
    // field.
    view = Utils.findRequiredView(source, R.id.img_guanggao, "method 'onViewClicked'");
    imgGuanggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomesActivity target = this.target;
    // A second call throws, because this.target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_red = null;
    target.sflMyCustom = null;
    target.rvMyCustom = null;
    target.ll_no_order = null;
    target.tv_statisttics = null;
    target.ll_staisttics = null;
    target.tv_s1 = null;
    target.tv_s2 = null;
    target.tv_s3 = null;

    // All three listeners are removed so the views keep no reference back to the activity.
    tvStatisticsView.setOnClickListener(null);
    tvStatisticsView = null;
    llStaisticsView.setOnClickListener(null);
    llStaisticsView = null;
    imgGuanggaoView.setOnClickListener(null);
    imgGuanggaoView = null;
  }
}
