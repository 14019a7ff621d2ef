/*
 * Wires the close ImageButton of the search-device layout to a SearchDeviceActivity, so that a
 * click calls the activity's close method. Pending work is kept as bits in mDirtyFlags:
 * setActivity sets 0x1 and invalidateAll sets 0x2, and both schedule a rebind. executeBindings
 * later takes and clears those bits under the lock and, if either is set, rebuilds or clears the
 * listener. The constructor must locate the views through mapBindings before invalidateAll forces
 * the first full bind.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dralafen.pro.R;

public class ActivitySearchDeviceBindingImpl extends ActivitySearchDeviceBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have an id but no binding expression. The container is found by its id
        // and lands in slot 2 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind with a non-null activity and reused afterwards, so repeated
     * rebinds allocate no new listener.
     */
    @Nullable
    public app.databinding2.ActivitySearchDeviceBindingImpl.OnClickListenerImpl mPresenterCloseAndroidViewViewOnClickListener;

    public ActivitySearchDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the close button found through its binding
        // tag, and 2 is the container found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySearchDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        // Clears the marker tag that mapBindings used to find the button, which leaves the view's
        // tag free.
        this.ibClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first bind even if setActivity is never called. With no activity, that pass
        // leaves the button with a null click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, so the starting all-ones value is replaced by just
                // the invalidate bit, which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted. Any other id returns false, and a value of the wrong
        // type fails the cast with a ClassCastException.
        if (18 == variableId) {
            setActivity((com.pellavex.dralafen.ui.device.SearchDeviceActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.pellavex.dralafen.ui.device.SearchDeviceActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORing in 0x1 keeps any pending 0x2 from invalidateAll. Before the first bind, for
            // example, the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
            // Property-change callbacks are notified before the view update runs, because
            // requestRebind only schedules it.
            notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setActivity call arriving
            // during this pass sets fresh bits and gets its own later rebind instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pellavex.dralafen.ui.device.SearchDeviceActivity activity = mActivity;
        android.view.View.OnClickListener presenterCloseAndroidViewViewOnClickListener = null;

        // The 0x3 mask covers both bits. Flags of 0x1 after setActivity, or 0x2 after
        // invalidateAll, both enter this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null activity leaves the listener null, so the button's click handler is
                // removed below.
                if (activity != null) {
                    presenterCloseAndroidViewViewOnClickListener = (((mPresenterCloseAndroidViewViewOnClickListener == null) ? (mPresenterCloseAndroidViewViewOnClickListener = new app.databinding2.ActivitySearchDeviceBindingImpl.OnClickListenerImpl()) : mPresenterCloseAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.ibClose.setOnClickListener(presenterCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public com.pellavex.dralafen.ui.device.SearchDeviceActivity value;
        public OnClickListenerImpl setValue(com.pellavex.dralafen.ui.device.SearchDeviceActivity value) {
            this.value = value;
            // Returning null for a null value lets the caller use the result directly as "no
            // listener".
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is only assigned through setValue with a non-null activity, so it holds the
            // activity from the latest bind.
            this.value.close(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
