/*
 * Abstract data-binding base for the logout layout, holding the two views the binding locates (a
 * divider-like view and the message TextView) and three bindable variables: message, handler and
 * button text. The setters are left to a concrete subclass such as ActivityLogoutBindingImpl,
 * which records what changed and updates the views. The static bind and inflate overloads all
 * resolve R.layout.activity_logout through ViewDataBinding, using DataBindingUtil's default
 * component when the caller passes none.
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
import com.pellavex.dralafen.ui.login.LogoutActivity;

public abstract class ActivityLogoutBinding extends ViewDataBinding {

    @NonNull
    public final View line;
    @NonNull
    public final TextView messageView;
    @Bindable
    protected String mMessage;
    @Bindable
    protected LogoutActivity mHandler;
    @Bindable
    protected String mButtonText;

    /**
     * The subclass passes views taken from the array mapBindings fills; the local field count
     * tells ViewDataBinding how many observable fields this binding tracks.
     */
    public ActivityLogoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View line
        , TextView messageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.messageView = messageView;
    }

    /**
     * Each concrete setter stores the value, marks it dirty and schedules a rebind, so the views
     * change on the next executeBindings pass rather than at once.
     */
    public abstract void setMessage(@Nullable String message);
    public abstract void setHandler(@Nullable LogoutActivity handler);
    public abstract void setButtonText(@Nullable String buttonText);

    /**
     * The getters return the last value passed to the matching setter, or null before any setter
     * has run.
     */
    @Nullable
    public String getMessage() {
        return mMessage;
    }
    @Nullable
    public LogoutActivity getHandler() {
        return mHandler;
    }
    @Nullable
    public String getButtonText() {
        return mButtonText;
    }

    public static ActivityLogoutBinding bind(@NonNull View root) {
        // Delegates to the two-argument overload with the default component, so both entry points
        // end in the same cast-and-bind path.
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLogoutBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from R.layout.activity_logout, because the
        // library picks the binding class by layout id.
        return (ActivityLogoutBinding)bind(bindingComponent, root, R.layout.activity_logout);
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
            // With a null parent and attachToRoot false, the inflated root comes back detached and
            // is not added to any view group.
            return (ActivityLogoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_logout, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityLogoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_logout, root, attachToRoot, bindingComponent);
    }
}
