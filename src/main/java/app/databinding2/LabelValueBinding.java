/*
 * Declares the binding for the layout_label_value row: an arrow, a divider line, a label text view
 * and a value text view inside a RelativeLayout root, plus two bindable strings, label and value.
 * Subclasses implement setLabel and setValue so that a new string reaches its text view. The
 * getters only return the last value set. Every static inflate and bind overload ends in
 * ViewDataBinding, using the default component unless one is given.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class LabelValueBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowForward;
    /**
     * This field is named root, so a subclass constructor with its own root parameter must write
     * this.root to reach it.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final View line;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView valueText;
    @Bindable
    public String label;
    @Bindable
    public String value;
    /**
     * _localFieldCount is passed to ViewDataBinding as the number of observable fields to track;
     * the view arguments are stored as found.
     */
    public LabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView arrowForward, RelativeLayout root, View line, TextView labelText,
        TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowForward = arrowForward;
        this.root = root;
        this.line = line;
        this.labelText = labelText;
        this.valueText = valueText;
    }
    public abstract void setLabel(@Nullable String label);
    @Nullable
    public String getLabel() {
        return label;
    }
    public abstract void setValue(@Nullable String value);
    @Nullable
    public String getValue() {
        return value;
    }
    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LabelValueBinding>inflateInternal(inflater, R.layout.layout_label_value, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Builds the row with no parent, so it is not attached and gets no container layout
        // params.
        return ViewDataBinding.<LabelValueBinding>inflateInternal(inflater, R.layout.layout_label_value, null, false, component);
    }
    public static LabelValueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LabelValueBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from layout_label_value, because the layout id
        // decides which binding ViewDataBinding creates.
        return (LabelValueBinding)ViewDataBinding.bind(component, view, R.layout.layout_label_value);
    }
}
