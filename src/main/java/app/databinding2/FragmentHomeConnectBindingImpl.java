/*
 * Connects the fragment_home_connect layout to a HomeConnectFragment so that a click on the iv
 * image calls the fragment's onAddDeviceClick. setViewModel sets dirty bit 0x1 and invalidateAll
 * sets 0x2, and each schedules a rebind. executeBindings snapshots and clears the bits under the
 * lock and, when either is set, attaches a reused listener or removes it. btnConnect, ivLogo and
 * tag are only located here; no binding in this class touches them.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dralafen.pro.R;
import app.ui.home.HomeConnectFragment;

public class FragmentHomeConnectBindingImpl extends FragmentHomeConnectBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have ids but no binding expressions. Each is found by id and put in
        // the slot given here: 2, 3 and 4.
        sViewsWithIds.put(R.id.ivLogo, 2);
        sViewsWithIds.put(R.id.tag, 3);
        sViewsWithIds.put(R.id.btnConnect, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Built on the first bind with a non-null fragment and reused on later binds, so rebinding
     * does not allocate.
     */
    @Nullable
    public app.databinding2.FragmentHomeConnectBindingImpl.OnClickListenerImpl mPresenterAddOnClickAndroidViewViewOnClickListener;

    public FragmentHomeConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root LinearLayout, 1 is iv found by its binding tag, and 2 to 4 are
        // the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentHomeConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order. For example,
        // bindings[4] becomes btnConnect.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Removes the binding marker tag from iv, freeing the tag for other use.
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass, so iv's listener reflects a missing fragment even if setViewModel
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with only the invalidate bit, which the 0x3
                // mask still matches.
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
        // Variable id 18 is the only one handled. Other ids return false, and a
        // non-HomeConnectFragment value throws ClassCastException at the cast.
        if (18 == variableId) {
            setViewModel((HomeConnectFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeConnectFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps any pending invalidate bit, so a set before the first bind leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
            // Property-change callbacks fire at once, while the view update waits for the
            // scheduled rebind.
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock lets a concurrent setViewModel set new
            // bits for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        HomeConnectFragment viewModel = mViewModel;
        android.view.View.OnClickListener presenterAddOnClickAndroidViewViewOnClickListener = null;

        // Enters on either bit. For example, 0x2 from invalidateAll with a null fragment still
        // runs, and ends by clearing iv's listener.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    presenterAddOnClickAndroidViewViewOnClickListener = (((mPresenterAddOnClickAndroidViewViewOnClickListener == null) ? (mPresenterAddOnClickAndroidViewViewOnClickListener = new app.databinding2.FragmentHomeConnectBindingImpl.OnClickListenerImpl()) : mPresenterAddOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes iv's click handler when no fragment is bound.
            this.iv.setOnClickListener(presenterAddOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public HomeConnectFragment value;
        public OnClickListenerImpl setValue(HomeConnectFragment value) {
            this.value = value;
            // A null value yields a null listener, which matches the "no handler" result for a
            // missing fragment.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates the click, with the clicked view, to the fragment stored by the latest
            // non-null setValue.
            this.value.onAddDeviceClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
