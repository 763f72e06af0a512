/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this app calls.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * The platform DatePicker/TimePicker draw their own wheels, so the wheel styling setters
 * (labels, centre label, content text size, line spacing) have nothing to apply to here.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    private Calendar date;
    private String titleText = "";
    private int titleSize = 18;
    private int subCalSize = 17;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hours, minutes, seconds are picked. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int textSizeContent) {
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        return this;
    }

    public TimePickerBuilder setTitleSize(int textSizeTitle) {
        this.titleSize = textSizeTitle;
        return this;
    }

    /** Text size of the 取消 / 确定 buttons. */
    public TimePickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        this.subCalSize = textSizeSubmitCancel;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        this.titleText = textContentTitle;
        return this;
    }

    /** The moment shown when the picker opens; now when not set. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerView build() {
        TimePickerView view = new TimePickerView(context, listener, type,
                date == null ? Calendar.getInstance() : date);
        view.setTitleText(titleText);
        view.setTitleSize(titleSize);
        view.setSubCalSize(subCalSize);
        return view;
    }
}
