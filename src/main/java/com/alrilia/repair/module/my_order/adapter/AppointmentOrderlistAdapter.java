/*
 * Binds one appointment order per row. convert formats the booking and creation timestamps, swaps
 * a quick badge against a blue divider and fills the text fields. It also renders an elapsed-time
 * banner whose background turns red past four hours.
 */
package com.alrilia.repair.module.my_order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.bean.OrderlistBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppointmentOrderlistAdapter extends BaseQuickAdapter<OrderlistBean.DataBean.DataListBean, BaseViewHolder> {
    public AppointmentOrderlistAdapter() {
        super(R.layout.item_order_appointment_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderlistBean.DataBean.DataListBean item) {


        //预约时间
        Calendar calendar = Calendar.getInstance();
        int want_time = item.getWant_time();
        // One Calendar is reused: the booking time is formatted before the calendar is reset to
        // the creation time, so each format must run before the next setTimeInMillis.
        calendar.setTimeInMillis(want_time * 1000L);
        System.out.println(""+calendar.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String wantTime = formatter.format(calendar.getTime());
        //下单时间
        int create_time = item.getCreate_time();
        calendar.setTimeInMillis(create_time * 1000L);
        String createTime = formatter.format(calendar.getTime());
        if (item.getTop_status().equals("1")) {
            // setVisible hides with INVISIBLE, which keeps layout space; the two views swap, so a
            // quick order shows tv_quick in place of the blue line.
            helper.setVisible(R.id.tv_quick, true)
                    .setVisible(R.id.tv_blue_line, false);

        } else {
            helper.setVisible(R.id.tv_blue_line, true)
                    .setVisible(R.id.tv_quick, false);
        }

        helper.setText(R.id.tv_order_num, "" + item.getOrder_sn())
                .setText(R.id.tv_killometers, "距离：" + item.getDistance())
                .setText(R.id.tv_brand, "" + item.getBrand_name())
                .setText(R.id.tv_address, "" + item.getAddress())
                .setText(R.id.tv_time_baoxiu, createTime)
                .setText(R.id.tv_time_yuyue, wantTime);

        helper.addOnClickListener(R.id.img_get_order);
        //进行时间
        if (item.getTime() == 0) {
            helper.setText(R.id.tv_time, "进行时间:计算中");
            helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
        } else {


            // The value is taken as milliseconds. Each unit subtracts the larger units already
            // counted, e.g. 90061000 gives 1 day, 25-24=1 hour, 1501-1440-60=1 minute and
            // 90061-86400-3600-60=1 second.
            long diffunix = item.getTime();
            long day = diffunix / (24 * 60 * 60 * 1000); //计算天差
            long hour = (diffunix / (60 * 60 * 1000) - day * 24);//计算小时
            long min = ((diffunix / (60 * 1000)) - day * 24 * 60 - hour * 60);// 计算分钟
            long s = (diffunix / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);//计算秒
            String diff = day + "天" + hour + "小时" + min + "分" + s + "秒"; //拼接返回时间格式
            helper.setText(R.id.tv_time, "进行时间: " + diff);
            // The limit is 14400000 ms; exactly four hours still counts as green.
            if (diffunix > 4 * 60 * 60 * 1000) {
                helper.setBackgroundRes(R.id.ll_time, R.color.red);
            }else {
                helper.setBackgroundRes(R.id.ll_time, R.color.green_order);
            }
        }

    }
}
