/*
 * Binds the add-user screen's title and five form fields by id into the activity, and routes
 * clicks on the back and submit views to the activity's onViewClicked. unbind clears those fields,
 * detaches both listeners, and throws if it is called a second time.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class BeginCheckadduserActivity_ViewBinding implements Unbinder {
  private BeginCheckadduserActivity target;

  /**
   * Kept only so unbind can remove the click listeners; neither view is stored on the activity.
   */
  private View viewIvBack;

  private View viewTvSub;

  public BeginCheckadduserActivity_ViewBinding(BeginCheckadduserActivity target) {
    // Searches the whole window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BeginCheckadduserActivity_ViewBinding(final BeginCheckadduserActivity target, View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.vf_brand = Utils.findRequiredViewAsType(source, R.id.vf_brand, "field 'vf_brand'", YanField.class);
    target.vf_town = Utils.findRequiredViewAsType(source, R.id.vf_town, "field 'vf_town'", YanField.class);
    target.vf_area = Utils.findRequiredViewAsType(source, R.id.vf_area, "field 'vf_area'", YanField.class);
    target.vf_name = Utils.findRequiredViewAsType(source, R.id.vf_name, "field 'vf_name'", YanField.class);
    target.vf_phone = Utils.findRequiredViewAsType(source, R.id.vf_phone, "field 'vf_phone'", YanField.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener drops a click that comes too soon after another, so a rapid double
    // tap on submit does not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BeginCheckadduserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails at the check above.
    this.target = null;

    target.tvTabTitle = null;
    target.vf_brand = null;
    target.vf_town = null;
    target.vf_area = null;
    target.vf_name = null;
    target.vf_phone = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
  }
}
