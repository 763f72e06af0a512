/*
 * Connects a LockStaffDialog to its layout. The constructor looks up the reason input, the confirm
 * text and the cancel image in a source view, stores them in the dialog's fields, and sends clicks
 * on both clickable views to the dialog's onViewClicked. Both clickable views are also kept here
 * so that unbind can later detach their listeners. unbind may run only once.
 */
package com.alrilia.repair.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class LockStaffDialog_ViewBinding implements Unbinder {
  private LockStaffDialog target;

  private View view7f0a0306;

  private View view7f0a0144;

  public LockStaffDialog_ViewBinding(LockStaffDialog target) {
    // Searches the dialog window's decor view, so the dialog's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LockStaffDialog_ViewBinding(final LockStaffDialog target, View source) {
    this.target = target;

    View view;
    target.etLockStaffReason = Utils.findRequiredViewAsType(source, R.id.et_lock_staff_reason, "field 'etLockStaffReason'", EditText.class);
    // If the id is absent, the lookup throws with the quoted description in its message. The same
    // view is then cast, stored and made the click source.
    view = Utils.findRequiredView(source, R.id.tv_lock_staff_confirm, "field 'tvLockStaffConfirm' and method 'onViewClicked'");
    target.tvLockStaffConfirm = Utils.castView(view, R.id.tv_lock_staff_confirm, "field 'tvLockStaffConfirm'", TextView.class);
    view7f0a0306 = view;
    // The debouncing listener filters rapid repeat clicks and passes the clicked view on, so one
    // onViewClicked can tell confirm from cancel by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock_staff_cancel, "field 'ivLockStaffCancel' and method 'onViewClicked'");
    target.ivLockStaffCancel = Utils.castView(view, R.id.iv_lock_staff_cancel, "field 'ivLockStaffCancel'", ImageView.class);
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LockStaffDialog target = this.target;
    // target is nulled right after this check, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLockStaffReason = null;
    target.tvLockStaffConfirm = null;
    target.ivLockStaffCancel = null;

    view7f0a0306.setOnClickListener(null);
    view7f0a0306 = null;
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
  }
}
