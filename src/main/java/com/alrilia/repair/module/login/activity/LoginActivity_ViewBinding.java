/*
 * Wires LoginActivity's fields and clicks. The constructor looks up the indicator and pager by id
 * and assigns them straight into the activity's package-private fields. It then gives the register
 * and forgot-password views debounced click listeners, and both listeners forward to
 * onViewClicked. It keeps those two views so unbind can detach the listeners, and unbind may run
 * only once.
 */
package com.alrilia.repair.module.login.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0a02f3;

  private View view7f0a029b;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The single-argument form searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.miSecondLogin = Utils.findRequiredViewAsType(source, R.id.mi_second_login, "field 'miSecondLogin'", MagicIndicator.class);
    target.vpSecondLogin = Utils.findRequiredViewAsType(source, R.id.vp_second_login, "field 'vpSecondLogin'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_toregister, "method 'onViewClicked'");
    view7f0a02f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view7f0a029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently repeating the clearing on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.miSecondLogin = null;
    target.vpSecondLogin = null;

    // The anonymous listeners capture target, so removing them stops the two views from keeping
    // the activity reachable after unbind.
    view7f0a02f3.setOnClickListener(null);
    view7f0a02f3 = null;
    view7f0a029b.setOnClickListener(null);
    view7f0a029b = null;
  }
}
