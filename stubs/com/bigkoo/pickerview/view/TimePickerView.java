/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date (and, if the type asks for hours or minutes, time) picker. 确定 reports the chosen moment;
 * fields that are not shown keep the value of the start date.
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * @param type      year, month, day, hours, minutes, seconds: which fields are picked
     * @param startDate the moment shown first
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar startDate) {
        super(context);
        this.listener = listener;
        this.type = type;
        this.startDate = (Calendar) startDate.clone();
        this.startDate.set(Calendar.MILLISECOND, 0);
    }

    @Override
    protected View createPickerView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.init(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH),
                    startDate.get(Calendar.DAY_OF_MONTH), null);
            layout.addView(datePicker);
        }
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(startDate.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(startDate.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        return layout;
    }

    @Override
    protected void returnData() {
        Calendar c = (Calendar) startDate.clone();
        if (datePicker != null) {
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), null);
        }
    }
}
