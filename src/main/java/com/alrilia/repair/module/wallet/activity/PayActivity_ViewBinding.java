/*
 * Connects a PayActivity to its layout. The title, the submit text, the amount field and the two
 * payment radio buttons are looked up and written into the activity's fields, and clicks on tv_sub
 * and iv_back both go to onViewClicked. unbind nulls those fields, removes both listeners, and can
 * run only once.
 */
package com.alrilia.repair.module.wallet.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View view7f0a034e;

  private View view7f0a0136;

  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // tv_sub is looked up once and used twice, as a field and as a click source. The same View is
    // also kept in view7f0a034e so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tv_sub' and method 'onViewClicked'");
    target.tv_sub = Utils.castView(view, R.id.tv_sub, "field 'tv_sub'", TextView.class);
    view7f0a034e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yf_num = Utils.findRequiredViewAsType(source, R.id.yf_num, "field 'yf_num'", YanField.class);
    target.rb_zfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rb_zfb'", RadioButton.class);
    target.rb_wx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rb_wx'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // After the first unbind target is null, so a second call throws instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.tv_sub = null;
    target.yf_num = null;
    target.rb_zfb = null;
    target.rb_wx = null;

    view7f0a034e.setOnClickListener(null);
    view7f0a034e = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
  }
}
