/*
 * Fills the two text fields of PwdWrongDialog from a source view and clears them again on unbind.
 * No click listeners are attached, so only the fields need releasing.
 */
package com.alrilia.repair.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class PwdWrongDialog_ViewBinding implements Unbinder {
  private PwdWrongDialog target;

  public PwdWrongDialog_ViewBinding(PwdWrongDialog target) {
    // This form searches the dialog window's decor view, which must already hold the dialog's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PwdWrongDialog_ViewBinding(PwdWrongDialog target, View source) {
    this.target = target;

    target.tvPwdWrongTitle = Utils.findRequiredViewAsType(source, R.id.tv_pwd_wrong_title, "field 'tvPwdWrongTitle'", TextView.class);
    target.tvPwdWrongContent = Utils.findRequiredViewAsType(source, R.id.tv_pwd_wrong_content, "field 'tvPwdWrongContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PwdWrongDialog target = this.target;
    // target also serves as the "still bound" flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwdWrongTitle = null;
    target.tvPwdWrongContent = null;
  }
}
