/*
 * Concrete binding for a layout of a NestedScrollView and three TextViews; each TextView gets a
 * click listener that forwards to a ShareSheet. Setting the ShareSheet, through setShareActions or
 * through setVariable with id 18, sets a dirty bit and requests a rebind. executeBindings later
 * reads and clears the bits, then attaches or clears the three listeners. Listener objects are
 * created once and reused, each retargeted at the current ShareSheet. The dirty mask is read and
 * written only inside blocks synchronized on the binding, so setters and the binding pass see a
 * consistent value.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.captcha.ShareSheet;

public class InfoPanelBinding extends ShareSheetBinding {

    /**
     * With no included layouts and no views found by id, mapBindings locates all four views
     * through their binding tags alone.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    /**
     * Listener instances are created lazily in executeBindings and kept for later passes, where
     * setValue retargets them instead of replacing them.
     */
    public SecondClickListener mViewModelOnFirstOptionClickAndroidViewViewOnClickListener;
    public ThirdClickListener mViewModelOnSecondOptionClickAndroidViewViewOnClickListener;
    public FirstClickListener mViewModelOnCloseClickAndroidViewViewOnClickListener;

    public InfoPanelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's four tagged views into an array, then passes it to the array
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InfoPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Each view's binding tag is cleared once the view has been mapped into its field.
        this.scrollView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.captionText = (TextView) bindings[3];
        this.captionText.setTag(null);
        // setRootTag marks the root so that a later lookup on it returns this binding;
        // invalidateAll then forces the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; executeBindings tests it together with 0x1
                // through the mask 0x3, so every listener is re-evaluated.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports only this binding's own dirty bits, since it has no included bindings to ask.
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
        // Only id 18 is accepted, and its value is cast to ShareSheet, so a value of another type
        // under that id throws ClassCastException; any other id returns false and nothing is
        // stored.
        if (18 == variableId) {
            setShareActions((ShareSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShareActions(@Nullable ShareSheet ShareActions) {
        this.mShareActions = ShareActions;
        // The bit is ORed in rather than assigned, so a pending full-invalidate bit 0x2 is kept.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change observers of id 18 are told before the rebind is queued.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field to mark dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock; a setter that runs during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SecondClickListener viewModelOnFirstOptionClickAndroidViewViewOnClickListener = null;
        ThirdClickListener viewModelOnSecondOptionClickAndroidViewViewOnClickListener = null;
        FirstClickListener viewModelOnCloseClickAndroidViewViewOnClickListener = null;
        ShareSheet viewModel = mShareActions;

        // Example: after setShareActions alone the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so
        // the listeners are rebuilt; after the constructor's invalidateAll the snapshot is 0x2,
        // with the same result.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null ShareSheet the three locals stay null, and the calls below then
                // remove the listeners from the views.
                if (viewModel != null) {
                    // read viewModelOnFirstOptionClickAndroidViewViewOnClickListener
                    viewModelOnFirstOptionClickAndroidViewViewOnClickListener = (((mViewModelOnFirstOptionClickAndroidViewViewOnClickListener == null) ? (mViewModelOnFirstOptionClickAndroidViewViewOnClickListener = new SecondClickListener()) : mViewModelOnFirstOptionClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModelOnSecondOptionClickAndroidViewViewOnClickListener
                    viewModelOnSecondOptionClickAndroidViewViewOnClickListener = (((mViewModelOnSecondOptionClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSecondOptionClickAndroidViewViewOnClickListener = new ThirdClickListener()) : mViewModelOnSecondOptionClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModelOnCloseClickAndroidViewViewOnClickListener
                    viewModelOnCloseClickAndroidViewViewOnClickListener = (((mViewModelOnCloseClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseClickAndroidViewViewOnClickListener = new FirstClickListener()) : mViewModelOnCloseClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each TextView gets its own listener: titleText calls onFirstOptionClick,
            // subtitleText calls onSecondOptionClick and captionText calls onCloseClick.
            this.titleText.setOnClickListener(viewModelOnFirstOptionClickAndroidViewViewOnClickListener);
            this.subtitleText.setOnClickListener(viewModelOnSecondOptionClickAndroidViewViewOnClickListener);
            this.captionText.setOnClickListener(viewModelOnCloseClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class SecondClickListener implements android.view.View.OnClickListener{
        public ShareSheet value;
        public SecondClickListener setValue(ShareSheet value) {
            this.value = value;
            // A null target makes this return null, so the view receives no listener rather than
            // one whose onClick has nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFirstOptionClick(arg0); 
        }
    }
    public static class ThirdClickListener implements android.view.View.OnClickListener{
        public ShareSheet value;
        public ThirdClickListener setValue(ShareSheet value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSecondOptionClick(arg0); 
        }
    }
    public static class FirstClickListener implements android.view.View.OnClickListener{
        public ShareSheet value;
        public FirstClickListener setValue(ShareSheet value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareActions
        flag 1 (0x2L): null
    flag mapping end*/
}
