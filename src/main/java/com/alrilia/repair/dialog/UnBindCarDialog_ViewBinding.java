/*
 * Wires UnBindCarDialog to its layout. It looks up the phone and code inputs and three clickable
 * views in a source view, then stores them in the dialog's fields. Clicks on get-code, confirm and
 * cancel all go to the dialog's single onViewClicked, which branches on the view id. The three
 * clickable views are also kept in fields so that unbind can remove their listeners. unbind clears
 * the dialog's fields and then these, and may run only once.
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

public class UnBindCarDialog_ViewBinding implements Unbinder {
  private UnBindCarDialog target;

  private View view7f0a02c2;

  private View view7f0a02c1;

  private View view7f0a0139;

  public UnBindCarDialog_ViewBinding(UnBindCarDialog target) {
    // The search root is the dialog window's decor view, so the layout must already be set as
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public UnBindCarDialog_ViewBinding(final UnBindCarDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, naming the field
    // in its message.
    target.etCarInfoUnBindPhone = Utils.findRequiredViewAsType(source, R.id.et_car_info_un_bind_phone, "field 'etCarInfoUnBindPhone'", EditText.class);
    target.etCarInfoUnBindCode = Utils.findRequiredViewAsType(source, R.id.et_car_info_un_bind_code, "field 'etCarInfoUnBindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_car_info_un_bind_get_code, "field 'tvCarInfoUnBindGetCode' and method 'onViewClicked'");
    target.tvCarInfoUnBindGetCode = Utils.castView(view, R.id.tv_car_info_un_bind_get_code, "field 'tvCarInfoUnBindGetCode'", TextView.class);
    view7f0a02c2 = view;
    // The debouncing listener filters rapid repeat clicks and passes the clicked view on, so the
    // dialog can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_info_un_bind_confirm, "field 'tvCarInfoUnBindConfirm' and method 'onViewClicked'");
    target.tvCarInfoUnBindConfirm = Utils.castView(view, R.id.tv_car_info_un_bind_confirm, "field 'tvCarInfoUnBindConfirm'", TextView.class);
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car_info_un_bind_cancel, "field 'ivCarInfoUnBindCancel' and method 'onViewClicked'");
    target.ivCarInfoUnBindCancel = Utils.castView(view, R.id.iv_car_info_un_bind_cancel, "field 'ivCarInfoUnBindCancel'", ImageView.class);
    view7f0a0139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnBindCarDialog target = this.target;
    // target is nulled below, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarInfoUnBindPhone = null;
    target.etCarInfoUnBindCode = null;
    target.tvCarInfoUnBindGetCode = null;
    target.tvCarInfoUnBindConfirm = null;
    target.ivCarInfoUnBindCancel = null;

    // Removing the listeners drops the click handlers' references to the dialog, which they
    // captured as target.
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a0139.setOnClickListener(null);
    view7f0a0139 = null;
  }
}
