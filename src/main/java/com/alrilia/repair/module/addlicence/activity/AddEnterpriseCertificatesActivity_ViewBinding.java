/*
 * Connects AddEnterpriseCertificatesActivity's fields to the views of its layout and sends taps on
 * four views to its onViewClicked. The constructor looks up each id under the source view and
 * fills the nine plain fields. It then binds tv_add_brand, tv_right, iv_back and tv_sub, keeping
 * each clicked view in a field of its own. All four taps reach the same onViewClicked with the
 * tapped view as p0, so that method must tell them apart by id. unbind clears the target's fields
 * and those listeners, and it may run only once per binding.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

/**
 * Binds the views and click handlers of AddEnterpriseCertificatesActivity; unbind releases them
 * again.
 */
public class AddEnterpriseCertificatesActivity_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; a null target means the binding was already cleared.
   */
  private AddEnterpriseCertificatesActivity target;

  /**
   * Held only so unbind can detach this view's listener.
   */
  private View tvAddBrandView;

  private View tvRightView;

  /**
   * iv_back and tv_sub are not fields of the activity, so these references are the only way unbind
   * reaches them.
   */
  private View ivBackView;

  private View tvSubView;

  public AddEnterpriseCertificatesActivity_ViewBinding(AddEnterpriseCertificatesActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddEnterpriseCertificatesActivity_ViewBinding(final AddEnterpriseCertificatesActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.rv_brandone = Utils.findRequiredViewAsType(source, R.id.rv_brandone, "field 'rv_brandone'", RecyclerView.class);
    target.rv_brandtwo = Utils.findRequiredViewAsType(source, R.id.rv_brandtwo, "field 'rv_brandtwo'", RecyclerView.class);
    target.rv_brandthree = Utils.findRequiredViewAsType(source, R.id.rv_brandthree, "field 'rv_brandthree'", RecyclerView.class);
    target.vf_brandone = Utils.findRequiredViewAsType(source, R.id.vf_brandone, "field 'vf_brandone'", YanField.class);
    target.vf_brandtwo = Utils.findRequiredViewAsType(source, R.id.vf_brandtwo, "field 'vf_brandtwo'", YanField.class);
    target.vf_brandthree = Utils.findRequiredViewAsType(source, R.id.vf_brandthree, "field 'vf_brandthree'", YanField.class);
    target.ll_brandtwo = Utils.findRequiredViewAsType(source, R.id.ll_brandtwo, "field 'll_brandtwo'", LinearLayout.class);
    target.ll_brandthree = Utils.findRequiredViewAsType(source, R.id.ll_brandthree, "field 'll_brandthree'", LinearLayout.class);
    // tv_add_brand and tv_right are both fields and click targets, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_add_brand, "field 'tv_add_brand' and method 'onViewClicked'");
    target.tv_add_brand = Utils.castView(view, R.id.tv_add_brand, "field 'tv_add_brand'", TextView.class);
    tvAddBrandView = view;
    // Debounced: a second tap that arrives before the main thread re-enables clicks is ignored, on
    // this view or any other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only as a click target, so no target field is set.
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
    AddEnterpriseCertificatesActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.rv_brandone = null;
    target.rv_brandtwo = null;
    target.rv_brandthree = null;
    target.vf_brandone = null;
    target.vf_brandtwo = null;
    target.vf_brandthree = null;
    target.ll_brandtwo = null;
    target.ll_brandthree = null;
    target.tv_add_brand = null;
    target.tv_right = null;

    // Removing the listeners drops their captured reference to the activity.
    tvAddBrandView.setOnClickListener(null);
    tvAddBrandView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
