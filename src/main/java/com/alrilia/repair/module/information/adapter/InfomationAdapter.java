/*
 * Fills each row of the information list from one list entry: title, content, creation time and a
 * red marker. The creation time is formatted as a date-time string in the device's default time
 * zone, and the marker is shown only while the entry's read status is "0".
 */
package com.alrilia.repair.module.information.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.information.bean.InfomationlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InfomationAdapter extends BaseQuickAdapter<InfomationlistBean.DataBean.DataListBean, BaseViewHolder> {


    public InfomationAdapter() {
        super(R.layout.item_info_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfomationlistBean.DataBean.DataListBean item) {
        Calendar calendar=Calendar.getInstance();
        int create_time = item.getCreate_time();
        // create_time holds seconds. The 1000L operand makes the multiply happen in long, so
        // values above about 2.1 million seconds do not overflow int.
        calendar.setTimeInMillis(create_time * 1000L);
        System.out.println(""+calendar.getTime());
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        helper.setText(R.id.tv_title,""+item.getTitle())
                .setText(R.id.tv_content,""+item.getContent())
                .setText(R.id.tv_createdata,time);
        if (item.getRead_status().equals("0")){
            helper.setVisible(R.id.tv_red,true);
        }else {
            helper.setVisible(R.id.tv_red,false);
        }

    }
}
