/*
 * Declares the fragment_search binding, which exposes five views from the layout and three
 * bindable values. The views are a loading animation, a retry button, an empty-state layout, a
 * content layout and a status text. The values are the SearchFragment model, a boxed visibility
 * flag and a content view. Getters return the stored fields, and the setters are abstract, so a
 * subclass decides how each value is stored and pushed into the views. Every inflate and bind
 * overload ends in inflateInternal or bind with R.layout.fragment_search, and the default binding
 * component is used when the caller gives none.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.device.SearchFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dralafen.pro.R;

public abstract class FragmentSearchBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView loadingView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView statusText;

    /**
     * Holds the last model passed to the setter, or null until one is set.
     */
    @Bindable
    public SearchFragment mModel;

    /**
     * Boxed, so null is possible as well as true and false.
     */
    @Bindable
    public Boolean mVisible;

    @Bindable
    public View mContentView;

    /**
     * The subclass passes views from its mapped binding array in this exact parameter order.
     * Swapping two views of the same type, such as the two layouts, would still compile but would
     * bind the wrong views.
     */
    public FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LottieAnimationView loadingView, Button retryButton, LinearLayout emptyLayout,
                                 LinearLayout contentLayout, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.retryButton = retryButton;
        this.emptyLayout = emptyLayout;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
    }

    public abstract void setModel(@Nullable SearchFragment Model);

    @Nullable
    public SearchFragment getModel() {
        return mModel;
    }

    public abstract void setVisible(@Nullable Boolean Visible);

    @Nullable
    public Boolean getVisible() {
        return mVisible;
    }

    public abstract void setContentView(@Nullable View ContentView);

    @Nullable
    public View getContentView() {
        return mContentView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object _bindingComponent) {
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, null, false, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object _bindingComponent) {
        return (FragmentSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, _bindingComponent);
    }

    public static FragmentSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
        // The view must come from fragment_search, whose layout id is passed for the lookup.
        return (FragmentSearchBinding) bind(_bindingComponent, view, R.layout.fragment_search);
    }
}
