/*
 * Connects SearchBrandlistActivity's fields and back-button handler to the views in its layout,
 * and releases them again. The one-argument constructor searches the whole window, while the
 * two-argument one searches only the given view. unbind clears the fields and the click listener
 * so the views no longer point at the activity; a second call throws.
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

public class SearchBrandlistActivity_ViewBinding implements Unbinder {
  private SearchBrandlistActivity target;

  private View ivBack;

  public SearchBrandlistActivity_ViewBinding(SearchBrandlistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchBrandlistActivity_ViewBinding(final SearchBrandlistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", SearchView.class);
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
    // The debouncing listener drops a click that follows another too closely, so the back button
    // cannot fire twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchBrandlistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.sv_search = null;
    target.rvMyCustom = null;

    ivBack.setOnClickListener(null);
    ivBack = null;
  }
}
