/*
 * Connects StatistticsActivity's annotated fields and click handler to its views through
 * ButterKnife. The constructor looks up six TextViews and six clickable views, failing at once if
 * any is absent, and routes every click to the activity's onViewClicked. unbind reverses this
 * exactly once, clearing the fields and listeners so the views no longer reference the activity.
 */
package com.alrilia.repair.module.homes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class StatistticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private StatistticsActivity target;

  /**
   * The six click-target views are kept only so unbind can detach their listeners.
   */
  private View view7f0a0136;

  private View view7f0a0181;

  private View view7f0a017f;

  private View view7f0a0183;

  private View view7f0a0182;

  private View view7f0a0180;

  public StatistticsActivity_ViewBinding(StatistticsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public StatistticsActivity_ViewBinding(final StatistticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted string names the field in that error.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.tv_num_now = Utils.findRequiredViewAsType(source, R.id.tv_num_now, "field 'tv_num_now'", TextView.class);
    target.tv_num_appointment = Utils.findRequiredViewAsType(source, R.id.tv_num_appointment, "field 'tv_num_appointment'", TextView.class);
    target.tv_num_working = Utils.findRequiredViewAsType(source, R.id.tv_num_working, "field 'tv_num_working'", TextView.class);
    target.tv_num_past = Utils.findRequiredViewAsType(source, R.id.tv_num_past, "field 'tv_num_past'", TextView.class);
    target.tv_num_finish = Utils.findRequiredViewAsType(source, R.id.tv_num_finish, "field 'tv_num_finish'", TextView.class);
    // One local is reused for each click target; every listener forwards the clicked view to
    // onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0136 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
    // reset after the first one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_now, "method 'onViewClicked'");
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_appointment, "method 'onViewClicked'");
    view7f0a017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_working, "method 'onViewClicked'");
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_past, "method 'onViewClicked'");
    view7f0a0182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_finishi, "method 'onViewClicked'");
    view7f0a0180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StatistticsActivity target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null and must not be used, and the
    // views hold no listener that reaches the activity.
    target.tvTabTitle = null;
    target.tv_num_now = null;
    target.tv_num_appointment = null;
    target.tv_num_working = null;
    target.tv_num_past = null;
    target.tv_num_finish = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
    view7f0a017f.setOnClickListener(null);
    view7f0a017f = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
    view7f0a0180.setOnClickListener(null);
    view7f0a0180 = null;
  }
}
