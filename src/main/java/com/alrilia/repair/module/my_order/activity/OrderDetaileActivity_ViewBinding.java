/*
 * Binds the order detail screen's views to an OrderDetaileActivity. The constructor looks up each
 * view id under a root view, stores the view in the activity's field, and points eight click
 * targets at the activity's single onViewClicked handler. References to those eight clickable
 * views are kept here so that unbind can later null the activity's fields and remove the
 * listeners. The constructor must run after the layout is set, because every lookup is required,
 * and unbind may follow only once.
 */
package com.alrilia.repair.module.my_order.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class OrderDetaileActivity_ViewBinding implements Unbinder {
  private OrderDetaileActivity target;

  /**
   * These clickable views are held only so that unbind can detach their listeners. The three
   * without an activity field (iv_back, img_call, img_gaode) are reachable from nowhere else.
   */
  private View ivRightView;
  private View tvGetOrderView;
  private View tvDissmissView;
  private View tvSettlementView;
  private View tvPayView;
  private View ivBackView;
  private View imgCallView;
  private View imgGaodeView;

  /**
   * The decor view is the root searched for every bound id.
   */
  public OrderDetaileActivity_ViewBinding(OrderDetaileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding with an explicit root lets a caller search a view other than the decor view, such as
   * an inflated container.
   */
  public OrderDetaileActivity_ViewBinding(final OrderDetaileActivity target, View source) {
    // The target is stored so that unbind can reach its fields later; the lookups below use the
    // target parameter directly.
    this.target = target;

    View view;
    // findRequired* throws if an id is missing from activity_order_detaile or has another view
    // type. The map is not bound here: the activity looks it up itself.
    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    // Found as a plain View first because the same object is both cast into a field and kept for
    // its listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'onViewClicked'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // Every listener forwards the tapped view itself, so onViewClicked must tell the buttons apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain display views need no listener, and findRequiredViewAsType does the lookup and the
    // type check in one step.
    target.tv_call_data = Utils.findRequiredViewAsType(source, R.id.tv_call_data, "field 'tv_call_data'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_contect = Utils.findRequiredViewAsType(source, R.id.tv_contect, "field 'tv_contect'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // The four action buttons are fields and click targets; the debouncing listener keeps a
    // double tap from grabbing or cancelling an order twice.
    view = Utils.findRequiredView(source, R.id.tv_get_order, "field 'tv_get_order' and method 'onViewClicked'");
    // tv_get_order, tv_dissmiss, tv_settlement and tv_pay follow the same find, cast, keep and
    // listen order as iv_right.
    target.tv_get_order = Utils.castView(view, R.id.tv_get_order, "field 'tv_get_order'", TextView.class);
    tvGetOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dissmiss, "field 'tv_dissmiss' and method 'onViewClicked'");
    target.tv_dissmiss = Utils.castView(view, R.id.tv_dissmiss, "field 'tv_dissmiss'", TextView.class);
    tvDissmissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settlement, "field 'tv_settlement' and method 'onViewClicked'");
    target.tv_settlement = Utils.castView(view, R.id.tv_settlement, "field 'tv_settlement'", TextView.class);
    tvSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onViewClicked'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_appointment_data = Utils.findRequiredViewAsType(source, R.id.ll_appointment_data, "field 'll_appointment_data'", LinearLayout.class);
    target.tv_appointment_data = Utils.findRequiredViewAsType(source, R.id.tv_appointment_data, "field 'tv_appointment_data'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    // The back, call and img_gaode views are only click targets. No activity field receives them,
    // so only ivBackView, imgCallView and imgGaodeView point at them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onViewClicked'");
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gaode, "method 'onViewClicked'");
    imgGaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the activity's fields stay
    // reachable through the copy.
    OrderDetaileActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 view fields set in the constructor are nulled, so the activity must not touch these
    // views after unbind.
    target.tvTabTitle = null;
    target.iv_right = null;
    target.tv_call_data = null;
    target.tv_order_num = null;
    target.tv_contect = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_status = null;
    target.tv_brand = null;
    target.tv_from = null;
    target.tv_time = null;
    target.ll_time = null;
    target.rv_img = null;
    target.tv_get_order = null;
    target.tv_dissmiss = null;
    target.tv_settlement = null;
    target.tv_pay = null;
    target.ll_appointment_data = null;
    target.tv_appointment_data = null;
    target.scroll = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    ivRightView.setOnClickListener(null);
    // Nulling each kept view after its listener is removed drops this binding's own hold on the
    // layout.
    ivRightView = null;
    tvGetOrderView.setOnClickListener(null);
    tvGetOrderView = null;
    tvDissmissView.setOnClickListener(null);
    tvDissmissView = null;
    tvSettlementView.setOnClickListener(null);
    tvSettlementView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    imgGaodeView.setOnClickListener(null);
    imgGaodeView = null;
  }
}
