/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): only the members this app calls.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen index of each column (this stand-in has one column, so options2/3 are 0). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
