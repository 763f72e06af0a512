/*
 * Connects AddHeadImgActivity to its layout. It finds the title text and photo grid by id and
 * stores them in the activity's fields, and it routes taps on the back and submit views to
 * onViewClicked. unbind undoes this once, clearing the fields and listeners, and throws if called
 * a second time.
 */
package com.alrilia.repair.module.userinfo.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class AddHeadImgActivity_ViewBinding implements Unbinder {
  private AddHeadImgActivity target;

  private View ivBackView;

  private View tvAddHeadimgView;

  public AddHeadImgActivity_ViewBinding(AddHeadImgActivity target) {
    // Looks the views up in the activity's decor view, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AddHeadImgActivity_ViewBinding(final AddHeadImgActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or of the wrong type, and the quoted text
    // names the field or method in the error message.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.rvLicense = Utils.findRequiredViewAsType(source, R.id.rv_license, "field 'rvLicense'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_headimg, "method 'onViewClicked'");
    tvAddHeadimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddHeadImgActivity target = this.target;
    // Clearing target first makes a second unbind fail at once, before it can touch views that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.rvLicense = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddHeadimgView.setOnClickListener(null);
    tvAddHeadimgView = null;
  }
}
