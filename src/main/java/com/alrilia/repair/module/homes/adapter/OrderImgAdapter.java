/*
 * Shows each string item, used as the Glide load source, in the img_repair view of
 * item_order_repair, and reports taps on that image to the adapter's item-child click listener.
 */
package com.alrilia.repair.module.homes.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;

public class OrderImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it only points at the image view of the row bound most
     * recently.
     */
    private ImageView img_repair;

    public OrderImgAdapter() {
        super(R.layout.item_order_repair);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        img_repair = helper.getView(R.id.img_repair);
        Glide.with(img_repair.getContext())
                .load(item)
                .into(img_repair);
        // Without this registration, taps on the image do not reach the hosting screen's item
        // child click listener.
        helper.addOnClickListener(R.id.img_repair);
    }
}
