/*
 * Shows one area name per row in a search result list through BaseQuickAdapter.
 */
package com.alrilia.repair.module.addlicence.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.bean.ArealistBean;

public class SeachArealistAdapter extends BaseQuickAdapter<ArealistBean.DataBean.DataListBean, BaseViewHolder> {

    public SeachArealistAdapter() {
                super(R.layout.item_search_area_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArealistBean.DataBean.DataListBean item) {
        // Appending "" makes a String from the name; a null name shows as the text null.
        helper.
                setText(R.id.tv_name,item.getArea_name()+"");

    }
}
