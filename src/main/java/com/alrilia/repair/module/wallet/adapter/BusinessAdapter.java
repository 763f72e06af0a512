/*
 * Renders each money log entry as one row of item_business, showing reason, amount, a time
 * formatted from a seconds timestamp, and a sign and color chosen by the entry type. The data list
 * and view holders come from BaseQuickAdapter, which calls convert for each bound row.
 */
package com.alrilia.repair.module.wallet.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.wallet.bean.BusinessBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BusinessAdapter extends BaseQuickAdapter<BusinessBean.DataBean.DataListBean, BaseViewHolder> {

    public BusinessAdapter() {
        super(R.layout.item_business);

    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessBean.DataBean.DataListBean item) {

        Calendar c = Calendar.getInstance();
        int change_time = item.getChange_time();
        // change_time holds seconds; multiplying by 1000L widens to long first, so 1600000000
        // becomes 1600000000000 ms instead of overflowing int.
        c.setTimeInMillis(change_time * 1000L);
        // Formats in the device's default time zone and locale, with a new formatter for each row.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        helper.setText(R.id.tv_title, "" + item.getReason())
                .setText(R.id.tv_num, "" + item.getNum())
                .setText(R.id.tv_time, time);

        // 1 增加，其他减少
        if (item.getType().equals("1")) {
            // Both the sign and the amount get the color, red for type "1" and green for every
            // other value, including an empty string.
            helper.setText(R.id.tv_type, "+").setTextColor(R.id.tv_type, Color.RED).setTextColor(R.id.tv_num, Color.RED);
        } else {
            helper.setText(R.id.tv_type, "-").setTextColor(R.id.tv_type, Color.GREEN).setTextColor(R.id.tv_num, Color.GREEN);
        }
    }


}
