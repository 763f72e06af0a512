/*
 * Shows each brand in the search list as one row with its name, using the item_search_brand_list
 * layout.
 */
package com.alrilia.repair.module.begincheck.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.bean.BrandlistBean;

public class SeachBrandlistAdapter extends BaseQuickAdapter<BrandlistBean.DataBean.DataListBean, BaseViewHolder> {
    public SeachBrandlistAdapter() {
        super(R.layout.item_search_brand_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandlistBean.DataBean.DataListBean item) {
        // A null name shows as the text "null".
        helper.setText(R.id.tv_name, ""+item.getName());


    }

}
