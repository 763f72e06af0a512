/*
 * Butter Knife binding for the enterprise licence screen. It looks up the required views by id
 * into the target's fields and sends clicks on the right title, back and submit views to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners, and it
 * throws if it is called a second time.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class NewAddEnterpriseLicenceActivity_ViewBinding implements Unbinder {
  private NewAddEnterpriseLicenceActivity target;

  private View tvRightView;

  private View ivBackView;

  private View tvSubView;

  public NewAddEnterpriseLicenceActivity_ViewBinding(NewAddEnterpriseLicenceActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public NewAddEnterpriseLicenceActivity_ViewBinding(final NewAddEnterpriseLicenceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted field or method
    // description goes into that error message.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a double tap triggers only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_brandone = Utils.findRequiredViewAsType(source, R.id.rv_brandone, "field 'rv_brandone'", RecyclerView.class);
    target.vf_brand = Utils.findRequiredViewAsType(source, R.id.vf_brand, "field 'vf_brand'", YanField.class);
    target.vf_area = Utils.findRequiredViewAsType(source, R.id.vf_area, "field 'vf_area'", YanField.class);
    // Back and submit keep only a listener and no target field, so only their views are stored
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddEnterpriseLicenceActivity target = this.target;
    // Nulling target before clearing makes any later unbind call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.rv_brandone = null;
    target.vf_brand = null;
    target.vf_area = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
