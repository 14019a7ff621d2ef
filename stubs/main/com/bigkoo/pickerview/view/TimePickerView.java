/*
 * Stand-in for Android-PickerView (com.contrarywind:Android-PickerView) 4.1.9, which no registry
 * serves: only the members this app calls. A year-month-day picker laid over the activity's
 * content: a title bar with cancel and confirm, and three wheels starting at today. Confirm hands
 * the picked day (at 00:00 local time) to the OnTimeSelectListener; cancel or a tap outside
 * closes it.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * Builds the whole overlay in the constructor: a title bar and three wheels for year, month and
 * day, with year and month changes resizing the day wheel. It keeps no state apart from the
 * wheels, whose current items returnData turns into the confirmed date. Unlike the library, which
 * can also show hour, minute and second wheels and can take a date range or a preset date, this
 * stub always starts at today and offers none of those settings.
 */
public class TimePickerView {

    private final PickerOptions mPickerOptions;
    private final FrameLayout rootView;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(v -> dismiss());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(pickerOptions.bgColorWheel);
        // taps on the picker itself do not reach the outside layer
        content.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(pickerOptions.bgColorTitle);
        TextView btnCancel = titleButton(context, pickerOptions.textContentCancel, pickerOptions.textColorCancel);
        btnCancel.setOnClickListener(v -> dismiss());
        TextView btnSubmit = titleButton(context, pickerOptions.textContentConfirm, pickerOptions.textColorConfirm);
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        titleBar.addView(btnCancel);
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(btnSubmit);
        content.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvYear = addWheel(wheels);
        wvMonth = addWheel(wheels);
        wvDay = addWheel(wheels);
        content.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Calendar today = Calendar.getInstance();
        int year = Math.max(pickerOptions.startYear, Math.min(today.get(Calendar.YEAR), pickerOptions.endYear));
        wvYear.setAdapter(new NumericAdapter(pickerOptions.startYear, pickerOptions.endYear, "年"));
        wvYear.setCurrentItem(year - pickerOptions.startYear);
        wvMonth.setAdapter(new NumericAdapter(1, 12, "月"));
        wvMonth.setCurrentItem(today.get(Calendar.MONTH));
        wvDay.setAdapter(new NumericAdapter(1, daysIn(year, today.get(Calendar.MONTH)), "日"));
        wvDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
        // the day wheel follows the length of the chosen month
        wvYear.setOnItemSelectedListener(index -> updateDays());
        wvMonth.setOnItemSelectedListener(index -> updateDays());

        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Lays the picker over the content of the activity it was built for. */
    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        ViewGroup decorView = findActivity(mPickerOptions.context).getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    private void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickerOptions.startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), null);
    }

    private void updateDays() {
        int days = daysIn(mPickerOptions.startYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem());
        int day = Math.min(wvDay.getCurrentItem(), days - 1);
        wvDay.setAdapter(new NumericAdapter(1, days, "日"));
        wvDay.setCurrentItem(day);
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(parent.getContext());
        wheel.setCyclic(false);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView titleButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeSubmitCancel);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(2 * padding, padding, 2 * padding, padding);
        return button;
    }

    private static int daysIn(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /** The numbers min..max, each with its unit. */
    private static final class NumericAdapter implements WheelAdapter<String> {

        private final int min;
        private final int max;
        private final String label;

        NumericAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return (min + index) + label;
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < getItemsCount(); i++) {
                if (getItem(i).equals(o)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
