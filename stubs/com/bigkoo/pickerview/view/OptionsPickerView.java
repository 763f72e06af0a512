/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One-column option picker: a NumberPicker showing each item's toString(). 确定 reports the
 * chosen index as options1.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        if (picker != null) {
            fill();
        }
    }

    @Override
    protected View createPickerView() {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        fill();
        return picker;
    }

    private void fill() {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (items.isEmpty()) {
            picker.setMaxValue(0);
            picker.setVisibility(View.INVISIBLE);
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(items.get(i));
        }
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    protected void returnData() {
        if (listener != null) {
            // Only the first column's index is reported, with 0 for the other two and a null view;
            // the library's picker can have up to three linked columns and passes the clicked
            // view.
            listener.onOptionsSelect(picker.getValue(), 0, 0, null);
        }
    }
}
