/*
 * Looks up the views BeginchecklistActivity needs in its content view and assigns them to the
 * activity's fields. Clicks on tv_right and iv_back go to onViewClicked through
 * DebouncingOnClickListener, which drops repeat clicks that come in quick succession. unbind
 * undoes all of this and throws if it is called a second time.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BeginchecklistActivity_ViewBinding implements Unbinder {
  private BeginchecklistActivity target;

  /**
   * Views that were given click listeners are kept so that unbind can remove those listeners.
   */
  private View view7f0a0335;

  private View view7f0a0136;

  public BeginchecklistActivity_ViewBinding(BeginchecklistActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BeginchecklistActivity_ViewBinding(final BeginchecklistActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // tv_right is looked up once, then used both to fill the field and to attach the click
    // listener; the message names both uses for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0a0335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", SearchView.class);
    target.sflMyCustom = Utils.findRequiredViewAsType(source, R.id.sfl_my_custom, "field 'sflMyCustom'", SmartRefreshLayout.class);
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    target.tv_allnum = Utils.findRequiredViewAsType(source, R.id.tv_allnum, "field 'tv_allnum'", TextView.class);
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
    BeginchecklistActivity target = this.target;
    // A null target means unbind has already run, so a second call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.sv_search = null;
    target.sflMyCustom = null;
    target.rvMyCustom = null;
    target.tv_allnum = null;

    // Removing the listeners drops their references to the activity through the captured target.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
