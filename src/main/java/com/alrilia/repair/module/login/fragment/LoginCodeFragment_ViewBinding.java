/*
 * Binds LoginCodeFragment to its inflated layout. The constructor fills the two EditText fields
 * and the get and confirm TextViews from source. It gives the two TextViews debounced listeners
 * that forward to onViewClicked, and keeps them in view7f0a02bb and view7f0a02ba. unbind clears
 * the fragment's fields, then removes those listeners, and works only once.
 */
package com.alrilia.repair.module.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class LoginCodeFragment_ViewBinding implements Unbinder {
  private LoginCodeFragment target;

  private View view7f0a02bb;

  private View view7f0a02ba;

  /**
   * There is only a source-view constructor, so the caller must pass the inflated root;
   * LoginCodeFragment passes contentView.
   */
  public LoginCodeFragment_ViewBinding(final LoginCodeFragment target, View source) {
    this.target = target;

    View view;
    target.etLoginCodePhone = Utils.findRequiredViewAsType(source, R.id.et_login_code_phone, "field 'etLoginCodePhone'", EditText.class);
    target.etLoginCodeValue = Utils.findRequiredViewAsType(source, R.id.et_login_code_value, "field 'etLoginCodeValue'", EditText.class);
    // A single lookup is used both for the field cast and for the listener, and its description
    // names both uses for the error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_login_code_get, "field 'tvLoginCodeGet' and method 'onViewClicked'");
    target.tvLoginCodeGet = Utils.castView(view, R.id.tv_login_code_get, "field 'tvLoginCodeGet'", TextView.class);
    view7f0a02bb = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread pass, so a fast double tap sends one code request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code_confirm, "field 'tvLoginCodeConfirm' and method 'onViewClicked'");
    target.tvLoginCodeConfirm = Utils.castView(view, R.id.tv_login_code_confirm, "field 'tvLoginCodeConfirm'", TextView.class);
    view7f0a02ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginCodeFragment target = this.target;
    // Calling unbind a second time throws instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginCodePhone = null;
    target.etLoginCodeValue = null;
    target.tvLoginCodeGet = null;
    target.tvLoginCodeConfirm = null;

    // The listeners capture target, so removing them stops the two TextViews from keeping the
    // fragment reachable.
    view7f0a02bb.setOnClickListener(null);
    view7f0a02bb = null;
    view7f0a02ba.setOnClickListener(null);
    view7f0a02ba = null;
  }
}
