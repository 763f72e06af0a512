/*
 * Assigns UserInfomationActivity's view fields from the given source view. It sends clicks on the
 * back button and on the real-name, licence and avatar rows to onViewClicked through debouncing
 * listeners. Each clickable view is kept in its own field, so that unbind can later detach its
 * listener. unbind clears every reference and throws if it is called a second time.
 */
package com.alrilia.repair.module.userinfo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.RoundImageView;
import com.alrilia.repair.view.YanField;

public class UserInfomationActivity_ViewBinding implements Unbinder {
  private UserInfomationActivity target;

  private View view2131362102;

  private View view2131362162;

  private View view2131362159;

  private View view2131362184;

  public UserInfomationActivity_ViewBinding(UserInfomationActivity target) {
    // With no source given, the window's decor view serves as the root that every id is searched
    // in.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfomationActivity_ViewBinding(final UserInfomationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has another type.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.vf_name = Utils.findRequiredViewAsType(source, R.id.vf_name, "field 'vf_name'", YanField.class);
    target.vf_phone = Utils.findRequiredViewAsType(source, R.id.vf_phone, "field 'vf_phone'", YanField.class);
    // The view is looked up once and then cast, so the same instance serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.ll_realname, "field 'll_realname' and method 'onViewClicked'");
    target.ll_realname = Utils.castView(view, R.id.ll_realname, "field 'll_realname'", LinearLayout.class);
    view2131362184 = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_licence, "field 'll_licence' and method 'onViewClicked'");
    target.ll_licence = Utils.castView(view, R.id.ll_licence, "field 'll_licence'", LinearLayout.class);
    view2131362162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_realname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tv_realname'", TextView.class);
    target.tv_licence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'tv_licence'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_headimg, "field 'll_headimg' and method 'onViewClicked'");
    target.ll_headimg = Utils.castView(view, R.id.ll_headimg, "field 'll_headimg'", LinearLayout.class);
    view2131362159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.riv_header = Utils.findRequiredViewAsType(source, R.id.riv_header, "field 'riv_header'", RoundImageView.class);
    // iv_back only gets a click listener; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131362102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfomationActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.vf_name = null;
    target.vf_phone = null;
    target.ll_realname = null;
    target.ll_licence = null;
    target.tv_realname = null;
    target.tv_licence = null;
    target.ll_headimg = null;
    target.riv_header = null;

    // Detaching each listener drops that listener's reference to the activity along with the
    // stored view.
    view2131362184.setOnClickListener(null);
    view2131362184 = null;
    view2131362162.setOnClickListener(null);
    view2131362162 = null;
    view2131362159.setOnClickListener(null);
    view2131362159 = null;
    view2131362102.setOnClickListener(null);
    view2131362102 = null;
  }
}
