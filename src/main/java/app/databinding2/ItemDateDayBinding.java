/*
 * Abstract data-binding base for a single-day item layout, holding one TextView and one bindable
 * day string whose setter ItemDateDayBindingImpl provides. bind wraps an existing item_date_day
 * view, while the inflate overloads create one, optionally under a parent. Every path resolves
 * R.layout.item_date_day through ViewDataBinding, using DataBindingUtil's default component when
 * none is passed.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class ItemDateDayBinding extends ViewDataBinding {

    @NonNull
    public final TextView dayView;
    @Bindable
    protected String mDay;

    /**
     * The subclass passes the root view as dayView, because this layout's root is the TextView
     * itself.
     */
    public ItemDateDayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView dayView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayView = dayView;
    }

    /**
     * The concrete setter stores the string and schedules a rebind; the text changes on the next
     * pass, not during this call.
     */
    public abstract void setDay(@Nullable String day);

    /**
     * Returns the last day passed to setDay, or null before it has been called.
     */
    @Nullable
    public String getDay() {
        return mDay;
    }

    public static ItemDateDayBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemDateDayBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from R.layout.item_date_day.
        return (ItemDateDayBinding)bind(bindingComponent, root, R.layout.item_date_day);
    }

    @NonNull
    public static ItemDateDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDateDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // With a null parent and attachToRoot false, the item view comes back detached.
            return (ItemDateDayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_date_day, null, false, bindingComponent);
    }

    @NonNull
    public static ItemDateDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDateDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated item is added to root.
        return (ItemDateDayBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_date_day, root, attachToRoot, bindingComponent);
    }
}
