/*
 * Binds one in-progress work order per row. convert formats the creation timestamp, toggles the
 * quick, warranty and assignment badges and fills the text fields. It then fills a shared time
 * banner with either the booking time for booked orders or the elapsed time for the rest. The
 * banner turns red only for a warranty order that has run past four hours.
 */
package com.alrilia.repair.module.my_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.bean.OrderlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WorkingOrderlistAdapter extends BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, BaseViewHolder> {
    public WorkingOrderlistAdapter() {
        super(R.layout.item_workingorder_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBean.DataListBean item) {


        Calendar calendar = Calendar.getInstance();

        //下单时间
        int create_time = item.getCreate_time();
        // create_time is seconds, widened to long before scaling; the same Calendar is reset later
        // for the booking time.
        calendar.setTimeInMillis(create_time * 1000L);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String createTime = formatter.format(calendar.getTime());

        // setGone's flag means visible: true shows the view, false removes it from layout; the
        // flag getters must not return null.
        if (item.getTop_status().equals("1")) {
            helper.setGone(R.id.tv_quick, true);
        } else {
            helper.setGone(R.id.tv_quick, false);
        }
        // The pay badge is inverted compared with the others: it is removed when the warranty flag
        // is "1".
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
        helper.setText(R.id.tv_order_num, "" + item.getOrder_sn())
                .setText(R.id.tv_killometers, "距:" + item.getDistance())
                .setText(R.id.tv_brand, "" + item.getBrand_name())
                .setText(R.id.tv_address, "" + item.getAddress())
                .setText(R.id.tv_time_baoxiu, createTime);

        helper.addOnClickListener(R.id.img_get_order);
        // A booked order puts its booking time in tv_time in place of the elapsed time, always on
        // a green background.
        if (item.getWant_status().equals("1")) {
            helper.setGone(R.id.tv_appointment, true);

            //预约时间
            int want_time = item.getWant_time();
            calendar.setTimeInMillis(want_time * 1000L);
            SimpleDateFormat wantFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String wantTime = wantFormatter.format(calendar.getTime());

            helper.setText(R.id.tv_time, "预约时间：" + wantTime);
            helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
        } else {
            helper.setGone(R.id.tv_appointment, false);
            // Zero means the elapsed time is not known yet, so a placeholder is shown on green.
            if (item.getTime() == 0) {
                helper.setText(R.id.tv_time, "工单进行时间:计算中");
                helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
            } else {
                // Milliseconds are split by subtracting larger units already counted, e.g. 3723000
                // gives 0 days, 1 hour, 62-60=2 minutes and 3723-3600-120=3 seconds, shown as
                // 0天1小时2分3秒.
                long diffunix = item.getTime();
                long day = diffunix / (24 * 60 * 60 * 1000); //计算天差
                long hour = (diffunix / (60 * 60 * 1000) - day * 24);//计算小时
                long min = ((diffunix / (60 * 1000)) - day * 24 * 60 - hour * 60);// 计算分钟
                long s = (diffunix / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//计算秒
                String diff = day + "天" + hour + "小时" + min + "分" + s + "秒"; //拼接返回时间格式
                helper.setText(R.id.tv_time, "工单进行时间: " + diff);
                // Only warranty orders go red, and only past 14400000 ms; other orders stay green
                // however long they run.
                if (item.getGuarantee_status().equals("1")) {//保修单
                    if (diffunix > 4 * 60 * 60 * 1000) {
                        helper.setBackgroundRes(R.id.ll_time, R.color.red);
                    } else {
                        helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
                    }
                } else {//非保修单
                    helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
                }

            }
        }

    }
}
