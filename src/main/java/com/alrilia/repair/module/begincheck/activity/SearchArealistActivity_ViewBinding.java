/*
 * Assigns SearchArealistActivity's view fields from its content view and sends iv_back clicks to
 * onViewClicked through DebouncingOnClickListener, which ignores rapid repeat clicks. unbind
 * clears the fields and that listener, and a second call throws.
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

public class SearchArealistActivity_ViewBinding implements Unbinder {
  private SearchArealistActivity target;

  /**
   * Kept only so that unbind can remove the back button's click listener.
   */
  private View view7f0a0136;

  public SearchArealistActivity_ViewBinding(SearchArealistActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SearchArealistActivity_ViewBinding(final SearchArealistActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // tv_right is bound as a field but gets no click listener, unlike on the inspection list
    // screen.
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.sv_search = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'sv_search'", SearchView.class);
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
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
    SearchArealistActivity target = this.target;
    // A null target means unbind has already cleared the bindings, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.sv_search = null;
    target.rvMyCustom = null;

    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
