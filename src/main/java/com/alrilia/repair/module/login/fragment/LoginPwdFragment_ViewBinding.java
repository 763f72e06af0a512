/*
 * Connects LoginPwdFragment's annotated fields to views found by id in its inflated layout, and
 * sends taps on the confirm view to onViewClicked through a debouncing listener. unbind clears
 * those references and the listener, and it can run only once per binding.
 */
package com.alrilia.repair.module.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class LoginPwdFragment_ViewBinding implements Unbinder {
  private LoginPwdFragment target;

  /**
   * The confirm view is kept here so that unbind can remove its click listener after the
   * fragment's field is cleared.
   */
  private View viewLoginPwdConfirm;

  public LoginPwdFragment_ViewBinding(final LoginPwdFragment target, View source) {
    this.target = target;

    View view;
    target.etLoginPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_phone, "field 'etLoginPwdPhone'", EditText.class);
    target.etLoginPwdPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_password, "field 'etLoginPwdPassword'", EditText.class);
    target.cbLoginPwdRemember = Utils.findRequiredViewAsType(source, R.id.cb_login_pwd_remember, "field 'cbLoginPwdRemember'", CheckBox.class);
    // The confirm view is looked up once as a plain View because it serves both as a field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.tv_login_pwd_confirm, "field 'tvLoginPwdConfirm' and method 'onViewClicked'");
    target.tvLoginPwdConfirm = Utils.castView(view, R.id.tv_login_pwd_confirm, "field 'tvLoginPwdConfirm'", TextView.class);
    viewLoginPwdConfirm = view;
    // The debouncing listener filters out rapid repeated taps, so one burst of taps starts at most
    // one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPwdFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPwdPhone = null;
    target.etLoginPwdPassword = null;
    target.cbLoginPwdRemember = null;
    target.tvLoginPwdConfirm = null;

    viewLoginPwdConfirm.setOnClickListener(null);
    viewLoginPwdConfirm = null;
  }
}
