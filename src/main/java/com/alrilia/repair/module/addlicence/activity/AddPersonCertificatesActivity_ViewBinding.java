/*
 * Connects AddPersonCertificatesActivity's fields to the views of its layout and sends taps on
 * tv_add_brand, iv_back and tv_sub to its onViewClicked. The constructor looks up every id under
 * the source view and assigns the fields in layout order. This places tv_add_brand between the
 * three YanField fields and the two LinearLayout rows. All three taps reach the same onViewClicked
 * with the tapped view as p0, so that method has to tell them apart by id. unbind nulls each field
 * and listener and can run only once.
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
 * Binds the views and click handlers of AddPersonCertificatesActivity; unbind releases them
 * again.
 */
public class AddPersonCertificatesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target means the bindings are already gone.
   */
  private AddPersonCertificatesActivity target;

  private View tvAddBrandView;

  /**
   * iv_back and tv_sub are not activity fields, so unbind reaches them only through these
   * references.
   */
  private View ivBackView;

  private View tvSubView;

  public AddPersonCertificatesActivity_ViewBinding(AddPersonCertificatesActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddPersonCertificatesActivity_ViewBinding(final AddPersonCertificatesActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // Each lookup throws when the id is absent or has another view type, and the quoted text names
    // the field in that error.
    target.rv_one_dg = Utils.findRequiredViewAsType(source, R.id.rv_one_dg, "field 'rv_one_dg'", RecyclerView.class);
    target.rv_one_wx = Utils.findRequiredViewAsType(source, R.id.rv_one_wx, "field 'rv_one_wx'", RecyclerView.class);
    target.rv_two_dg = Utils.findRequiredViewAsType(source, R.id.rv_two_dg, "field 'rv_two_dg'", RecyclerView.class);
    target.rv_two_wx = Utils.findRequiredViewAsType(source, R.id.rv_two_wx, "field 'rv_two_wx'", RecyclerView.class);
    target.rv_three_dg = Utils.findRequiredViewAsType(source, R.id.rv_three_dg, "field 'rv_three_dg'", RecyclerView.class);
    target.rv_three_wx = Utils.findRequiredViewAsType(source, R.id.rv_three_wx, "field 'rv_three_wx'", RecyclerView.class);
    target.vf_brandone = Utils.findRequiredViewAsType(source, R.id.vf_brandone, "field 'vf_brandone'", YanField.class);
    target.vf_brandtwo = Utils.findRequiredViewAsType(source, R.id.vf_brandtwo, "field 'vf_brandtwo'", YanField.class);
    target.vf_brandthree = Utils.findRequiredViewAsType(source, R.id.vf_brandthree, "field 'vf_brandthree'", YanField.class);
    // tv_add_brand is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_add_brand, "field 'tv_add_brand' and method 'onViewClicked'");
    target.tv_add_brand = Utils.castView(view, R.id.tv_add_brand, "field 'tv_add_brand'", TextView.class);
    tvAddBrandView = view;
    // Debounced: a further tap that arrives before clicks are re-enabled on the main thread is
    // ignored, on this view or any other debounced view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_brandtwo = Utils.findRequiredViewAsType(source, R.id.ll_brandtwo, "field 'll_brandtwo'", LinearLayout.class);
    target.ll_brandthree = Utils.findRequiredViewAsType(source, R.id.ll_brandthree, "field 'll_brandthree'", LinearLayout.class);
    // Bound for its click only; the activity keeps no field for it.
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
    AddPersonCertificatesActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.rv_one_dg = null;
    target.rv_one_wx = null;
    target.rv_two_dg = null;
    target.rv_two_wx = null;
    target.rv_three_dg = null;
    target.rv_three_wx = null;
    target.vf_brandone = null;
    target.vf_brandtwo = null;
    target.vf_brandthree = null;
    target.tv_add_brand = null;
    target.ll_brandtwo = null;
    target.ll_brandthree = null;

    // Dropping the listeners releases their captured reference to the activity.
    tvAddBrandView.setOnClickListener(null);
    tvAddBrandView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
