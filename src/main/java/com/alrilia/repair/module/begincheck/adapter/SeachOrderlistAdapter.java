/*
 * Fills one order row per item with the customer's name, phone, brand and address, and makes the
 * call icon and the edit text clickable.
 */
package com.alrilia.repair.module.begincheck.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.begincheck.bean.SearchOrderlistBean;

public class SeachOrderlistAdapter extends BaseQuickAdapter<SearchOrderlistBean.DataBean.DataListBean, BaseViewHolder> {
    public SeachOrderlistAdapter() {
        super(R.layout.item_searchorder_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchOrderlistBean.DataBean.DataListBean item) {
        helper.setText(R.id.tv_name, "" + item.getName())
                .setText(R.id.tv_phone, "" + item.getMobile())
                .setText(R.id.tv_brand, "" + item.getBrand_name())
                .setText(R.id.tv_address, item.getTown_name() + item.getVillage_name());

        // The address joins town and village. With no village, town "A" would first show "Anull",
        // so the row is filled again with the town alone.
        if (item.getVillage_name() == null) {
            helper
                    .setText(R.id.tv_name, "" + item.getName())
                    .setText(R.id.tv_phone, "" + item.getMobile())
                    .setText(R.id.tv_brand, "" + item.getBrand_name())
                    .setText(R.id.tv_address, "" + item.getTown_name());
        }


        // Taps on these two children reach the list's item-child click listener, not the row click
        // listener.
        helper.addOnClickListener(R.id.img_call);

        helper.addOnClickListener(R.id.tv_edit);


    }

}
