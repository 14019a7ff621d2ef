/*
 * Binds the action_bar layout to a holder that exposes its back button and a bindable text value,
 * while a subclass supplies setText. The static inflate overloads all end in the four-argument
 * variants, which pass R.layout.action_bar to ViewDataBinding.inflateInternal and use the default
 * binding component when none is given. bind does the same for a view that is already inflated.
 * Callers reach the button through the back field and the current text through getText.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class ActionBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton back;

    /**
     * Holds the last value passed to setText; getText returns it as is, and it stays null until a
     * text is set.
     */
    @Bindable
    public String mText;

    public ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            ImageButton back) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
    }

    /**
     * An implementation has to store the value in mText and schedule a rebind so the layout's text
     * view picks it up.
     */
    public abstract void setText(@Nullable String Text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated view is attached nowhere, so the caller must add getRoot()
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (ActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.action_bar, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActionBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                           boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (ActionBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.action_bar, root, attachToRoot, _bindingComponent);
    }

    public static ActionBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionBarBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must come from the action_bar layout, since that layout id is passed along for
        // the lookup.
        return (ActionBarBinding) bind(_bindingComponent, view, R.layout.action_bar);
    }
}
