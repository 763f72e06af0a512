/*
 * Binds one finished work order per row. convert formats the seconds-based completion time, shows
 * or removes the quick, pay, assignment and appointment badges from string flags and fills the
 * text fields. It sets a status label only for orders awaiting payment.
 */
package com.alrilia.repair.module.my_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.bean.OrderlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FinishworklistAdapter extends BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, BaseViewHolder> {
    public FinishworklistAdapter() {
        super(R.layout.item_finishwork_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBean.DataListBean item) {


        //完成时间
        Calendar calendar = Calendar.getInstance();
        int complete_time = item.getComplete_time();
        // The seconds value is scaled in long arithmetic, so the multiplication cannot overflow
        // int.
        calendar.setTimeInMillis(complete_time * 1000L);
        System.out.println(""+calendar.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String completeTime = formatter.format(calendar.getTime());
        // setGone's boolean means visible: true shows the badge, false removes it from layout;
        // every flag getter must be non-null, since equals is called on it.
        if (item.getTop_status().equals("1")) {
            helper.setGone(R.id.tv_quick, true);
        } else {
            helper.setGone(R.id.tv_quick, false);
        }
        // The pay badge works the opposite way: it is removed when the flag is "1".
        if (item.getGuarantee_status().equals("1")) {
            helper.setGone(R.id.tv_pay, false);
        } else {
            helper.setGone(R.id.tv_pay, true);
        }
        if (!item.getAssign_type().equals("0")) {
            helper.setGone(R.id.tv_for, true);
        } else {
            helper.setGone(R.id.tv_for, false);
        }
        if (item.getWant_status().equals("1")) {
            helper.setGone(R.id.tv_appointment, true);
        } else {
            helper.setGone(R.id.tv_appointment, false);
        }

        helper.setText(R.id.tv_order_num, "" + item.getOrder_sn())
                .setText(R.id.tv_time_complete, "" + completeTime)
                .setText(R.id.tv_brand, "" + item.getBrand_name())
                .setText(R.id.tv_address, "" + item.getAddress());

        helper.addOnClickListener(R.id.img_get_order);
        helper.addOnClickListener(R.id.img_get_order);
        // Only code "3" gets a label; every other status clears the text, so a recycled row keeps
        // no stale label.
        if (item.getOrder_status().equals("3")) {
            helper.setText(R.id.tv_status, "待支付");

        } else {
            helper.setText(R.id.tv_status, "");
        }
    }
}
