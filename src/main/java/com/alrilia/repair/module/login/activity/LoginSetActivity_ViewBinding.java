/*
 * Connects LoginSetActivity to its layout. The constructor looks up the title, radio group and two
 * radio buttons into the activity's fields, and routes clicks on the back and submit views to
 * onViewClicked. unbind reverses every step.
 */
package com.alrilia.repair.module.login.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class LoginSetActivity_ViewBinding implements Unbinder {
  private LoginSetActivity target;

  private View ivBackView;

  private View tvSubView;

  public LoginSetActivity_ViewBinding(LoginSetActivity target) {
    // Uses the window's decor view as the search root, which covers all the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginSetActivity_ViewBinding(final LoginSetActivity target, View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.rg_buy = Utils.findRequiredViewAsType(source, R.id.rg_buy, "field 'rg_buy'", RadioGroup.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSetActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.rg_buy = null;
    target.rb_yes = null;
    target.rb_no = null;

    // The listeners hold the activity, so they are removed along with the view references.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
