/*
 * Wires LoginsActivity to its layout. It looks up six input and container views into the
 * activity's fields and attaches click listeners to eight views, all of which forward to
 * target.onViewClicked; five of those eight are also stored in fields. The binding keeps each
 * clickable view so unbind can clear the activity's fields and detach every listener. unbind may
 * run only once.
 */
package com.alrilia.repair.module.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class LoginsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private LoginsActivity target;

  /**
   * These references are kept only so that unbind can remove the listeners; the activity holds its
   * own references for the five views that have fields.
   */
  private View tvToCodeView;
  private View tvToPwdView;
  private View tvLoginPwdView;
  private View tvLoginCodeView;
  private View tvLoginCodeGetView;
  private View tvForgetPwdView;
  private View tvToregisterView;
  private View tvSetView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public LoginsActivity_ViewBinding(LoginsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginsActivity_ViewBinding(final LoginsActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting the description text, when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.et_login_pwd_phone = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_phone, "field 'et_login_pwd_phone'", EditText.class);
    target.et_login_pwd_password = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_password, "field 'et_login_pwd_password'", EditText.class);
    target.et_login_code_phone = Utils.findRequiredViewAsType(source, R.id.et_login_code_phone, "field 'et_login_code_phone'", EditText.class);
    target.et_login_code_value = Utils.findRequiredViewAsType(source, R.id.et_login_code_value, "field 'et_login_code_value'", EditText.class);
    target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    // Looked up as a plain View first, so that one object receives the field, the saved reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_to_code, "field 'tv_to_code' and method 'onViewClicked'");
    target.tv_to_code = Utils.castView(view, R.id.tv_to_code, "field 'tv_to_code'", TextView.class);
    tvToCodeView = view;
    // The debouncing listener ignores clicks on any bound view until the main thread has run the
    // re-enable posted by the first click, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, because onViewClicked has to tell the eight sources
        // apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pwd, "field 'tv_to_pwd' and method 'onViewClicked'");
    target.tv_to_pwd = Utils.castView(view, R.id.tv_to_pwd, "field 'tv_to_pwd'", TextView.class);
    tvToPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tv_login_pwd' and method 'onViewClicked'");
    target.tv_login_pwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tv_login_pwd'", TextView.class);
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tv_login_code' and method 'onViewClicked'");
    target.tv_login_code = Utils.castView(view, R.id.tv_login_code, "field 'tv_login_code'", TextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code_get, "field 'tv_login_code_get' and method 'onViewClicked'");
    target.tv_login_code_get = Utils.castView(view, R.id.tv_login_code_get, "field 'tv_login_code_get'", TextView.class);
    tvLoginCodeGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view has no field; only its click is bound, so the activity reaches it only through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toregister, "method 'onViewClicked'");
    tvToregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginsActivity target = this.target;
    // A second unbind fails here, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means any use of them after unbind fails with a NullPointerException.
    target.tv_to_code = null;
    target.tv_to_pwd = null;
    target.tv_login_pwd = null;
    target.tv_login_code = null;
    target.et_login_pwd_phone = null;
    target.et_login_pwd_password = null;
    target.et_login_code_phone = null;
    target.et_login_code_value = null;
    target.tv_login_code_get = null;
    target.ll_pwd = null;
    target.ll_code = null;

    // Removing the listeners drops their references to the activity, and setting the saved views
    // to null releases them from this binding.
    tvToCodeView.setOnClickListener(null);
    tvToCodeView = null;
    tvToPwdView.setOnClickListener(null);
    tvToPwdView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvLoginCodeGetView.setOnClickListener(null);
    tvLoginCodeGetView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvToregisterView.setOnClickListener(null);
    tvToregisterView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
