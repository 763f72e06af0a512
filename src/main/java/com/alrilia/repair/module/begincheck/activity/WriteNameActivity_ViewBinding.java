/*
 * Looks up the title and image views of WriteNameActivity by id and stores them in its fields.
 * unbind sets them back to null and throws if it is called a second time.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class WriteNameActivity_ViewBinding implements Unbinder {
  private WriteNameActivity target;

  public WriteNameActivity_ViewBinding(WriteNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WriteNameActivity_ViewBinding(WriteNameActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail with the quoted field name in
    // the error.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.img_test = Utils.findRequiredViewAsType(source, R.id.img_test, "field 'img_test'", ImageView.class);
  }

  @Override
  public void unbind() {
    WriteNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTabTitle = null;
    target.img_test = null;
  }
}
