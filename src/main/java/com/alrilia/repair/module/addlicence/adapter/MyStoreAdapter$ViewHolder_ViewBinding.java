/*
 * Binds the views of one MyStoreAdapter row to its ViewHolder's fields and releases them again.
 * ButterKnife.bind in the holder's constructor reaches this class, whose constructor looks up each
 * view in the inflated row by id and assigns it to the holder. The constructor and unbind share
 * the stored target: the constructor sets it, and unbind takes it, sets it to null and then nulls
 * every view field, so each binding can be cleared only once.
 */
package com.alrilia.repair.module.addlicence.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class MyStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields unbind must clear; it is null once unbind has run.
   */
  private MyStoreAdapter.ViewHolder target;

  public MyStoreAdapter$ViewHolder_ViewBinding(MyStoreAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the row layout or
    // the view is not of the given class, and the quoted field name goes into that error message.
    target.tvItemMyStoreShopName = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_shop_name, "field 'tvItemMyStoreShopName'", TextView.class);
    target.tvItemMyStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_status, "field 'tvItemMyStoreStatus'", TextView.class);
    target.llStaffManagerItemTitle = Utils.findRequiredViewAsType(source, R.id.ll_staff_manager_item_title, "field 'llStaffManagerItemTitle'", LinearLayout.class);
    target.tvItemMyStoreCode = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_code, "field 'tvItemMyStoreCode'", TextView.class);
    target.tvItemMyStoreName = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_name, "field 'tvItemMyStoreName'", TextView.class);
    target.tvItemMyStoreDirector = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_director, "field 'tvItemMyStoreDirector'", TextView.class);
    target.tvItemMyStoreStaffNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_staff_number, "field 'tvItemMyStoreStaffNumber'", TextView.class);
    target.tvItemMyStoreLevel = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_level, "field 'tvItemMyStoreLevel'", TextView.class);
    target.tvItemMyStoreSuranceNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_surance_number, "field 'tvItemMyStoreSuranceNumber'", TextView.class);
    // The TextView and EditText for the surance number are both bound because the adapter shows
    // one or the other depending on whether the row is in edit mode.
    target.etItemMyStoreSuranceNumber = Utils.findRequiredViewAsType(source, R.id.et_item_my_store_surance_number, "field 'etItemMyStoreSuranceNumber'", EditText.class);
    target.ivItemMyStoreSuranceNumber = Utils.findRequiredViewAsType(source, R.id.iv_item_my_store_surance_number, "field 'ivItemMyStoreSuranceNumber'", ImageView.class);
    target.tvItemMyStoreOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_open_time, "field 'tvItemMyStoreOpenTime'", TextView.class);
    target.tvItemMyStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_item_my_store_address, "field 'tvItemMyStoreAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStoreAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so any later call is caught
    // by the check above.
    this.target = null;

    target.tvItemMyStoreShopName = null;
    target.tvItemMyStoreStatus = null;
    target.llStaffManagerItemTitle = null;
    target.tvItemMyStoreCode = null;
    target.tvItemMyStoreName = null;
    target.tvItemMyStoreDirector = null;
    target.tvItemMyStoreStaffNumber = null;
    target.tvItemMyStoreLevel = null;
    target.tvItemMyStoreSuranceNumber = null;
    target.etItemMyStoreSuranceNumber = null;
    target.ivItemMyStoreSuranceNumber = null;
    target.tvItemMyStoreOpenTime = null;
    target.tvItemMyStoreAddress = null;
  }
}
