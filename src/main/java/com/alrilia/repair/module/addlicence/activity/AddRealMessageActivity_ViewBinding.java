/*
 * Wires an AddRealMessageActivity's views to its fields and click handler, then undoes that
 * wiring. The constructor looks up six views by id under a source view, cast to each field's
 * declared type, and sends clicks on the back icon and the submit text to the activity's single
 * onViewClicked method, which tells them apart by view id. unbind clears the activity's fields and
 * detaches both listeners, and it can succeed only once per binding object.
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
import com.alrilia.repair.view.YanField;

public class AddRealMessageActivity_ViewBinding implements Unbinder {
  private AddRealMessageActivity target;

  /**
   * Kept only so unbind can detach the back icon's listener, since the activity has no field for
   * this view.
   */
  private View ivBackView;

  private View tvSubView;

  @UiThread
  public AddRealMessageActivity_ViewBinding(AddRealMessageActivity target) {
    // Uses the window's decor view as the lookup root, so any id inside the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRealMessageActivity_ViewBinding(final AddRealMessageActivity target, View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.vf_realname = Utils.findRequiredViewAsType(source, R.id.vf_realname, "field 'vf_realname'", YanField.class);
    target.vf_idcardnum = Utils.findRequiredViewAsType(source, R.id.vf_idcardnum, "field 'vf_idcardnum'", YanField.class);
    target.rv_idcard_front = Utils.findRequiredViewAsType(source, R.id.rv_idcard_front, "field 'rv_idcard_front'", RecyclerView.class);
    target.rv_idcard_back = Utils.findRequiredViewAsType(source, R.id.rv_idcard_back, "field 'rv_idcard_back'", RecyclerView.class);
    target.rv_idcard_hand = Utils.findRequiredViewAsType(source, R.id.rv_idcard_hand, "field 'rv_idcard_hand'", RecyclerView.class);
    View view;
    // This view needs only a click listener, so it is found without a type cast and held here
    // rather than on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap does not run onViewClicked twice.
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
  @CallSuper
  public void unbind() {
    AddRealMessageActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.vf_realname = null;
    target.vf_idcardnum = null;
    target.rv_idcard_front = null;
    target.rv_idcard_back = null;
    target.rv_idcard_hand = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener, which in turn holds the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
  }
}
