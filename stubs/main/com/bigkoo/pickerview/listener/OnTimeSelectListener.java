/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView) 4.1.9, which no registry
 * serves: only the members this app calls. Told the date a TimePickerView confirms.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view the picker was shown for; null after show(). */
    void onTimeSelect(Date date, View v);
}
