/*
 * Connects a CheckPersonLicenceActivity's title text, right-hand action text and list to its
 * fields, and sends clicks on the right-hand text and the back icon to onViewClicked. The
 * right-hand text is found once, cast to TextView for the field, and also kept in tvRightView so
 * its listener can be removed later. unbind clears the fields and both listeners, and it works
 * only once per binding object.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class CheckPersonLicenceActivity_ViewBinding implements Unbinder {
  private CheckPersonLicenceActivity target;

  private View tvRightView;

  private View ivBackView;

  @UiThread
  public CheckPersonLicenceActivity_ViewBinding(CheckPersonLicenceActivity target) {
    // Looks views up under the window's decor view, which holds the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckPersonLicenceActivity_ViewBinding(final CheckPersonLicenceActivity target,
      View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    // castView only checks the type of the view already found and does not search the view tree
    // again.
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the add screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMyCustom = Utils.findRequiredViewAsType(source, R.id.rv_my_custom, "field 'rvMyCustom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPersonLicenceActivity target = this.target;
    // Clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_right = null;
    target.rvMyCustom = null;

    // Removing the listeners before dropping the references keeps the views from holding the
    // activity through them.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
