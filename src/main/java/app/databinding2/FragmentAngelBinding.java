/*
 * Abstract data-binding base for the angel fragment layout, holding the included action-bar
 * binding and five views: action button, title, avatar, progress bar and name. It also holds three
 * bindable variables, the angel, the date item (an AngelFragment) and a content view, whose
 * setters a concrete subclass supplies. The static bind and inflate overloads pass
 * R.layout.fragment_angel to ViewDataBinding, using DataBindingUtil's default component when none
 * is given.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.network.Angel;
import app.profile.AngelFragment;

public abstract class FragmentAngelBinding extends ViewDataBinding {

    @NonNull
    public final ActionBarBinding actionBarBinding;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView nameView;
    @Bindable
    protected Angel mAngel;
    @Bindable
    protected AngelFragment mDateItem;
    @Bindable
    protected View mContentView;

    public FragmentAngelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding actionBarBinding
        , Button actionButton
        , TextView titleView
        , ImageView avatarView
        , ProgressBar progressBar
        , TextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarBinding = actionBarBinding;
        // Registers the included binding as contained by this one, linking the child's rebinds to
        // this binding.
        setContainedBinding(this.actionBarBinding);
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.progressBar = progressBar;
        this.nameView = nameView;
    }

    /**
     * The subclass implements these setters to store the value and schedule a rebind, so the views
     * update on the next pass.
     */
    public abstract void setAngel(@Nullable Angel angel);
    public abstract void setDateItem(@Nullable AngelFragment dateItem);
    public abstract void setContentView(@Nullable View contentView);

    /**
     * The getters return the last value set, or null before the matching setter has run.
     */
    @Nullable
    public Angel getAngel() {
        return mAngel;
    }
    @Nullable
    public AngelFragment getDateItem() {
        return mDateItem;
    }
    @Nullable
    public View getContentView() {
        return mContentView;
    }

    public static FragmentAngelBinding bind(@NonNull View root) {
        // Wraps an already inflated fragment_angel view, using the default binding component.
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentAngelBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from R.layout.fragment_angel.
        return (FragmentAngelBinding)bind(bindingComponent, root, R.layout.fragment_angel);
    }

    @NonNull
    public static FragmentAngelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAngelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // With a null parent and attachToRoot false, the inflated root comes back detached.
            return (FragmentAngelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_angel, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentAngelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAngelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is true and root is non-null, the inflated layout is added to root.
        return (FragmentAngelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_angel, root, attachToRoot, bindingComponent);
    }
}
