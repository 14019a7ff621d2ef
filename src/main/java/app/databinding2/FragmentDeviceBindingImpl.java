/*
 * Pushes four variables into the device screen: the adapter and listDecoration go to the
 * RecyclerView, and the button text and a click handler go to the action button. Each setter
 * stores its value, sets its own dirty bit (adapter 0x1, presenter 0x2, listDecoration 0x4,
 * buttonText 0x8) and requests a rebind. executeBindings takes and clears the bits, then updates
 * only the views whose bit, or the catch-all 0x10 bit, is set.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentDeviceBindingImpl extends FragmentDeviceBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no ID-mapped views, so all three views are found through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout container;
    // listeners
    public app.databinding2.FragmentDeviceBindingImpl.PresenterClickListener mClickListener;

    public FragmentDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, slot 1 the RecyclerView and slot 2 the Button, matching
        // the casts and the container field below.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.deviceList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask tested in executeBindings, so all four updates
                // run after invalidation.
                mDirtyFlags = 0x10L;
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
        // Maps variable IDs to setters: 1 is adapter, 18 presenter, 19 listDecoration and 4
        // buttonText. Any other ID returns false and changes nothing.
        if (1 == variableId) {
            setAdapter((app.ui.base.BindingListAdapter) variable);
        }
        else if (18 == variableId) {
            setPresenter((app.ui.device.DeviceFragment) variable);
        }
        else if (19 == variableId) {
            setListDecoration((app.ui.base.ItemClickListener) variable);
        }
        else if (4 == variableId) {
            setButtonText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable app.ui.base.BindingListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable app.ui.device.DeviceFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setListDecoration(@Nullable app.ui.base.ItemClickListener ListDecoration) {
        this.mListDecoration = ListDecoration;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps a bit set by another thread for
        // this pass or the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field app.ui.base.BindingListAdapter adapter
        app.ui.base.BindingListAdapter adapter = mAdapter;
        // field app.ui.device.DeviceFragment presenter
        app.ui.device.DeviceFragment presenter = mPresenter;
        // field app.databinding2.FragmentDeviceBindingImpl.PresenterClickListener presenterConnectClickAndroidViewViewOnClickListener
        app.databinding2.FragmentDeviceBindingImpl.PresenterClickListener presenterConnectClickAndroidViewViewOnClickListener = null;
        // field app.ui.base.ItemClickListener listDecoration
        app.ui.base.ItemClickListener listDecoration = mListDecoration;
        // field java.lang.String buttonText
        java.lang.String buttonText = mButtonText;
        // With no presenter the listener local stays null, so the following setOnClickListener
        // removes any earlier handler. Otherwise the cached listener is reused and pointed at the
        // current presenter.
        if ((dirtyFlags & 0x12L) != 0 && presenter != null) {
            // read presenter::onConnectClick
            presenterConnectClickAndroidViewViewOnClickListener = (mClickListener == null) ? (mClickListener = new FragmentDeviceBindingImpl.PresenterClickListener()) : mClickListener;
            presenterConnectClickAndroidViewViewOnClickListener = presenterConnectClickAndroidViewViewOnClickListener.setPresenter(presenter);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.actionButton.setOnClickListener(presenterConnectClickAndroidViewViewOnClickListener);
        }
        // Each mask picks out a single variable. For example, after only setButtonText the flags
        // are 0x8, so 0x18 matches here while 0x12, 0x11 and 0x14 do not, and only the button text
        // is rewritten.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonText);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The adapter is set only when bit 0x1 or the catch-all bit is dirty, so changing
            // other variables does not reset the list's adapter.
            this.deviceList.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // listDecoration reaches the list through ListBindingAdapters.set, which runs when
            // that variable or the catch-all bit is dirty.
            app.util.ListBindingAdapters.set(this.deviceList, listDecoration);
        }
    }
    // Listener Stub Implementations
    public static class PresenterClickListener implements android.view.View.OnClickListener{
        public app.ui.device.DeviceFragment presenter;
        public PresenterClickListener setPresenter(app.ui.device.DeviceFragment presenter) {
            this.presenter = presenter;
            // A null presenter yields null, so the caller detaches the handler.
            return presenter == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the presenter's onConnectClick.
            this.presenter.onConnectClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): presenter
        flag 2 (0x4L): listDecoration
        flag 3 (0x8L): buttonText
        flag 4 (0x10L): null
    flag mapping end*/
}
