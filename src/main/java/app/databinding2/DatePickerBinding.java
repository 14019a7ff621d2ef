/*
 * Declares the binding for the bottom_sheet_date_picker layout: two text views and three wheel
 * pickers exposed as fields, plus a DatePickerDialog model. Every static inflate and bind overload
 * leads to ViewDataBinding, which lets DataBindingUtil choose the concrete class for this layout.
 * The shorter overloads only add the default component, or a null and unattached parent.
 * Subclasses implement setModel so that a new model reaches the views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.captcha.DatePickerDialog;
import com.contrarywind.view.WheelView;
import com.dralafen.pro.R;

public abstract class DatePickerBinding extends ViewDataBinding {
    @NonNull
    public final TextView backView;
    @NonNull
    public final WheelView dayPicker;
    @NonNull
    public final WheelView monthPicker;
    @NonNull
    public final TextView forwardView;
    @NonNull
    public final WheelView yearPicker;
    /**
     * Assigned by setModel. getModel returns the last value set, even before a rebind has applied
     * it to the views.
     */
    @Bindable
    public DatePickerDialog model;
    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the view
     * arguments are stored just as the subclass found them.
     */
    public DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView backView, WheelView dayPicker, WheelView monthPicker, TextView forwardView,
        WheelView yearPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.dayPicker = dayPicker;
        this.monthPicker = monthPicker;
        this.forwardView = forwardView;
        this.yearPicker = yearPicker;
    }
    public abstract void setModel(@Nullable DatePickerDialog model);
    @Nullable
    public DatePickerDialog getModel() {
        return model;
    }
    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DatePickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_date_picker, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view is not attached and gets no layout params from a
        // container.
        return ViewDataBinding.<DatePickerBinding>inflateInternal(inflater, R.layout.bottom_sheet_date_picker, null, false, component);
    }
    public static DatePickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DatePickerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout, because ViewDataBinding.bind
        // uses the layout id to decide which binding to build.
        return (DatePickerBinding)ViewDataBinding.bind(component, view, R.layout.bottom_sheet_date_picker);
    }
}
