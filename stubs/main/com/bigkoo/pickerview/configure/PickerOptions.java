/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView) 4.1.9, which no registry
 * serves: only the members this app calls. The settings a TimePickerBuilder hands to its picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public int itemsVisibleCount = 9;
    public int startYear = 1900;
    public int endYear = 2100;
}
