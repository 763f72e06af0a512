/*
 * Wires SearchOrderActivity's title, filter toggle, list, search box, filter panel and two date
 * labels into its fields. Taps on the filter toggle, both date labels and the back view all go to
 * the single onViewClicked, which tells them apart by view id. unbind clears the seven fields and
 * the four listeners, and throws if it is called again.
 */
package com.alrilia.repair.module.my_order.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class SearchOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as spent.
   */
  private SearchOrderActivity target;

  private View view7f0a0335;

  private View view7f0a034b;

  private View view7f0a02d4;

  private View view7f0a0136;

  /**
   * Takes the decor view as root, so it works only after the layout has been set on the window.
   */
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // The description string names both the field and the method, and appears in the exception
    // text if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f0a0335 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", SearchView.class);
    target.ll_chose = Utils.findRequiredViewAsType(source, R.id.ll_chose, "field 'll_chose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime' and method 'onViewClicked'");
    target.tv_starttime = Utils.castView(view, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    view7f0a034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime' and method 'onViewClicked'");
    target.tv_endtime = Utils.castView(view, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    view7f0a02d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field receives the back view; this reference exists only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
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
    SearchOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.rvMyCustom = null;
    target.sv_search = null;
    target.ll_chose = null;
    target.tv_starttime = null;
    target.tv_endtime = null;

    // Detaching the listeners releases the anonymous listeners' hold on the activity, which each
    // one captured as target.
    view7f0a0335.setOnClickListener(null);
    view7f0a0335 = null;
    view7f0a034b.setOnClickListener(null);
    view7f0a034b = null;
    view7f0a02d4.setOnClickListener(null);
    view7f0a02d4 = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
