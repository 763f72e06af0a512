/*
 * Connects a MyBankcardlistActivity to its layout. The constructor looks up the title text and the
 * tv_sub and iv_back views, stores them in the activity's fields, and sends clicks on both
 * clickable views to the activity's onViewClicked. unbind undoes this once: it clears the
 * activity's fields and detaches the listeners. The clickable views are kept in their own fields
 * so unbind can still reach them after the target reference is dropped.
 */
package com.alrilia.repair.module.wallet.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class MyBankcardlistActivity_ViewBinding implements Unbinder {
  private MyBankcardlistActivity target;

  private View view7f0a034e;

  private View view7f0a0136;

  public MyBankcardlistActivity_ViewBinding(MyBankcardlistActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankcardlistActivity_ViewBinding(final MyBankcardlistActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onViewClicked'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    view7f0a034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    MyBankcardlistActivity target = this.target;
    // A second call finds target null and throws, so unbind can be used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_sub = null;

    view7f0a034e.setOnClickListener(null);
    view7f0a034e = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
