/*
 * Binds one order record per row of the all-orders list. BaseQuickAdapter calls convert for each
 * row it shows, passing that row's holder. convert turns the seconds-based completion timestamp
 * into a local date string and shows or removes four badge views from string flags. It then fills
 * the text fields, registers the get-order image as a child click target and maps the order status
 * code to a label.
 */
package com.alrilia.repair.module.my_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.bean.OrderlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AllOrderlistAdapter extends BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, BaseViewHolder> {
    public AllOrderlistAdapter() {
        // Every row inflates this layout, so each view id used in convert must exist in it.
        super(R.layout.item_allorder_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBean.DataListBean item) {


        //完成时间
        Calendar calendar = Calendar.getInstance();
        int complete_time = item.getComplete_time();
        // complete_time is whole seconds; multiplying by 1000L widens to long first, so large
        // second counts cannot overflow int arithmetic, e.g. 90 becomes 90000 ms.
        calendar.setTimeInMillis(complete_time * 1000L);
        System.out.println(""+calendar.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String completeTime = formatter.format(calendar.getTime());
        // setGone's flag means visible: true shows the view, false removes it from layout. Each
        // flag getter must return non-null, because equals is called on its result.
        if (item.getTop_status().equals("1")) {
            helper.setGone(R.id.tv_quick, true);
        } else {
            helper.setGone(R.id.tv_quick, false);
        }
        // The pay badge is inverted compared with the others: it is removed when the flag is "1".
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
        // Code "4" and any unlisted code, such as "1", both end up labelled completed.
        if (item.getOrder_status().equals("0")) {
            helper.setText(R.id.tv_status, "已取消");

        } else if (item.getOrder_status().equals("2")) {
            helper.setText(R.id.tv_status, "维修中");

        } else if (item.getOrder_status().equals("3")) {
            helper.setText(R.id.tv_status, "待支付");

        } else if (item.getOrder_status().equals("4")) {
            helper.setText(R.id.tv_status, "已完成");

        }else {
            helper.setText(R.id.tv_status, "已完成");

        }
    }
}
