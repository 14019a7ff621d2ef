/*
 * Declares the dialog_commom binding: three views from the layout (a divider line, the positive
 * text and the message text) and seven bindable values. Those values are the ConfirmDialog item
 * that receives clicks, the two button texts, a title, a content string, a visibility flag and a
 * content view. Each value has a getter here and an abstract setter, which a subclass implements
 * to store the value and refresh the views. The inflate and bind overloads all resolve to
 * inflateInternal or bind with R.layout.dialog_commom, and they use the default binding component
 * when none is given.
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

import app.captcha.ConfirmDialog;

import com.dralafen.pro.R;

public abstract class DialogCommonBinding extends ViewDataBinding {
    @NonNull
    public final View lineView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView positiveView;

    /**
     * The dialog object whose confirm and cancel handlers the implementation's click listeners
     * call into.
     */
    @Bindable
    public ConfirmDialog mItem;

    @Bindable
    public String mPositiveText;

    /**
     * Boxed so it can be null; the implementation unboxes null as false.
     */
    @Bindable
    public Boolean mVisible;

    /**
     * The implementation writes this value into messageView.
     */
    @Bindable
    public String mTitle;

    @Bindable
    public String mNegativeText;

    @Bindable
    public String mContent;

    /**
     * Only stored and returned by getContentView; the implementation drives no view from it.
     */
    @Bindable
    public View mContentView;

    /**
     * The subclass locates these views in its mapped binding array, and it must pass them in this
     * order: lineView, positiveView, messageView.
     */
    public DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               View lineView, TextView positiveView, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineView = lineView;
        this.positiveView = positiveView;
        this.messageView = messageView;
    }

    public abstract void setVisible(@Nullable Boolean Visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    public abstract void setItem(@Nullable ConfirmDialog Item);

    @Nullable
    public ConfirmDialog getItem() {
        return mItem;
    }

    public abstract void setPositiveText(@Nullable String PositiveText);

    @Nullable
    public String getPositiveText() {
        return mPositiveText;
    }

    public abstract void setContent(@Nullable String Content);

    @Nullable
    public String getContent() {
        return mContent;
    }

    public abstract void setNegativeText(@Nullable String NegativeText);

    @Nullable
    public String getNegativeText() {
        return mNegativeText;
    }

    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setContentView(@Nullable View ContentView);

    @Nullable
    public View getContentView() {
        return mContentView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller has to attach getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return (DialogCommonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_commom, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (DialogCommonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_commom, root, attachToRoot, _bindingComponent);
    }

    public static DialogCommonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCommonBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must come from dialog_commom, since that layout id is passed for the lookup.
        return (DialogCommonBinding) bind(_bindingComponent, view, R.layout.dialog_commom);
    }
}
