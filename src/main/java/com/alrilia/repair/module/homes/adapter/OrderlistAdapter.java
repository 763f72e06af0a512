/*
 * Fills one item_order_list row per order entry. Flag strings on the entry decide which badges
 * show. The creation time, given in seconds, is formatted as a date. The footer shows either the
 * requested appointment time or the time since the order was published, and its colour and
 * grab-button image depend on the flags. Only img_get_order is registered for child clicks, so
 * taps on it reach the hosting screen while the rest of the row uses the normal item click.
 */
package com.alrilia.repair.module.homes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.bean.OrderlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class OrderlistAdapter extends BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, BaseViewHolder> {

    public OrderlistAdapter() {
        super(R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBean.DataListBean item) {

        // One Calendar serves both date conversions in this method: it is set again before the
        // second format, so the order of the two steps does not matter.
        Calendar calendar = Calendar.getInstance();

        // create_time is in seconds. Multiplying by the long literal 1000L keeps the millisecond
        // value from overflowing int; for example, 1700000000 seconds becomes 1700000000000 ms.
        int baoxiu = item.getCreate_time();
        calendar.setTimeInMillis(baoxiu * 1000L);
        // The pattern gives 24-hour text such as 2023-11-14 22:13:20, in the device's default time
        // zone.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String bxstring = sdf1.format(calendar.getTime());

        // In BaseQuickAdapter, setGone(id, true) shows the view and false removes it from layout,
        // so top_status "1" shows tv_quick.
        if (item.getTop_status().equals("1")){
            helper.setGone(R.id.tv_quick,true);
        } else {
            helper.setGone(R.id.tv_quick,false);
        }

        // The sense is reversed here: guarantee_status "1" hides tv_pay, and any other value shows
        // it.
        if (item.getGuarantee_status().equals("1")){
            helper.setGone(R.id.tv_pay,false);
        } else {
            helper.setGone(R.id.tv_pay,true);
        }

        // assign_type "0" hides tv_for; any other value shows it.
        if (item.getAssign_type().equals("0")){
            helper.setGone(R.id.tv_for,false);
        } else {
            helper.setGone(R.id.tv_for,true);
        }

        helper.setText(R.id.tv_order_num,""+item.getOrder_sn())
                .setText(R.id.tv_killometers,"距:"+item.getDistance())
                .setText(R.id.tv_brand,""+item.getBrand_name())
                .setText(R.id.tv_address,""+item.getAddress())
                .setText(R.id.tv_time_baoxiu,bxstring);

        helper.addOnClickListener(R.id.img_get_order);

        // want_status "1" takes priority over the elapsed-time display: the footer shows the
        // appointment time, stays green, and uses the pic_home_qiang image whatever
        // guarantee_status is.
        if (item.getWant_status().equals("1")){
            helper.setGone(R.id.tv_appointment,true);
            int want = item.getWant_time();
            calendar.setTimeInMillis(want * 1000L);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String wantstring = sdf2.format(calendar.getTime());
            helper.setText(R.id.tv_time,"预约时间："+wantstring);
            helper.setBackgroundRes(R.id.ll_time,R.color.green_order); // 背景色
            helper.setImageResource(R.id.img_get_order, R.mipmap.pic_home_qiang);
        } else {
            helper.setGone(R.id.tv_appointment, false);
            // A time of 0 is shown as still being calculated rather than as a zero duration.
            if (item.getTime() == 0) {
                helper.setText(R.id.tv_time, "工单发布时间:计算中");
                helper.setBackgroundRes(R.id.ll_time, R.color.green_order); // 背景色
                helper.setImageResource(R.id.img_get_order, R.mipmap.pic_home_qiang);
            } else {
                // time is treated as milliseconds. Each unit subtracts the larger units already
                // counted; for example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                long elapsed = item.getTime();
                long days = elapsed / (24 * 60 * 60 * 1000);
                long hours = (elapsed / (60 * 60 * 1000) - days * 24);
                long minutes = ((elapsed / (60 * 1000)) - days * 24 * 60 - hours * 60);
                long seconds = (elapsed / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60);
                helper.setText(R.id.tv_time, "工单发布时间: " + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");

                if (item.getGuarantee_status().equals("1")) {
                    // 30 * 60 * 1000 is 1800000 ms, or 30 minutes. Guaranteed orders waiting
                    // longer than that get a red footer, and all others stay green.
                    if (elapsed > 30 * 60 * 1000) {
                        helper.setBackgroundRes(R.id.ll_time, R.color.red); // 背景色
                    } else {
                        helper.setBackgroundRes(R.id.ll_time, R.color.green_order); // 背景色
                    }
                    helper.setImageResource(R.id.img_get_order, R.mipmap.pic_home_jie);
                } else {
                    helper.setImageResource(R.id.img_get_order, R.mipmap.pic_home_qiang);
                    helper.setBackgroundRes(R.id.ll_time, R.color.green_order); // 背景色
                }
            }
        }
    }

}
