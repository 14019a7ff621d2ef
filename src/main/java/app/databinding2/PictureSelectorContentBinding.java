/*
 * Wires the three text rows of the picture selector sheet to click handlers on an
 * AvatarPickerSheet. setActions stores the target and sets dirty bit 0x1. executeBindings then
 * turns that target into three cached listener objects and attaches them to textFirst, textSecond
 * and textThird. mapBindings captures all four views from the layout's tags, and the listener
 * objects live in fields so later passes reuse them. mDirtyFlags, guarded by synchronizing on this
 * binding, carries pending work from the setters to the binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.captcha.AvatarPickerSheet;

public class PictureSelectorContentBinding extends PictureSelectorSheetBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This is null because every one of the four slots is filled from a tag, none by id lookup.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final android.widget.TextView textFirst;
    @NonNull
    public final android.widget.TextView textSecond;
    @NonNull
    public final android.widget.TextView textThird;
    // listeners
    public TakePhotoClickListener takePhotoClickListener;
    /**
     * Each of the three listener fields survives across passes, so the same object is retargeted
     * with setValue instead of allocated again.
     */
    public PickGalleryClickListener pickGalleryClickListener;
    public CloseClickListener closeClickListener;

    public PictureSelectorContentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PictureSelectorContentBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.textFirst = (android.widget.TextView) bindings[1];
        this.textFirst.setTag(null);
        this.textSecond = (android.widget.TextView) bindings[2];
        this.textSecond.setTag(null);
        this.textThird = (android.widget.TextView) bindings[3];
        this.textThird.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x2. The 0x3 mask still matches it, so the
        // first pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 18 is the one this binding accepts for the actions object. Any other id leaves state
        // unchanged and returns false.
        if (18 == variableId) {
            setActions((AvatarPickerSheet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActions(@Nullable AvatarPickerSheet Actions) {
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PickGalleryClickListener actionsOnPickGalleryClick = null;
        TakePhotoClickListener actionsOnTakePhotoClick = null;
        CloseClickListener actionsOnCloseClick = null;
        AvatarPickerSheet actions = mActions;


        // When actions is null this block is skipped and all three locals stay null, so the last
        // block removes the click listeners. For example, setActions(null) sets bit 0x1; 0x1 & 0x3
        // is nonzero, so each row gets setOnClickListener(null).
        if ((dirtyFlags & 0x3L) != 0 && actions != null) {
                actionsOnTakePhotoClick = this.takePhotoClickListener;
                if (actionsOnTakePhotoClick == null) {
                    actionsOnTakePhotoClick = new TakePhotoClickListener();
                    this.takePhotoClickListener = actionsOnTakePhotoClick;
                }

                // setValue returns the listener itself for a non-null target, so the cached object
                // is what gets attached.
                actionsOnTakePhotoClick = actionsOnTakePhotoClick.setValue(actions);

                actionsOnPickGalleryClick = this.pickGalleryClickListener;
                if (actionsOnPickGalleryClick == null) {
                    actionsOnPickGalleryClick = new PickGalleryClickListener();
                    this.pickGalleryClickListener = actionsOnPickGalleryClick;
                }

                actionsOnPickGalleryClick = actionsOnPickGalleryClick.setValue(actions);

                actionsOnCloseClick = this.closeClickListener;
                if (actionsOnCloseClick == null) {
                    actionsOnCloseClick = new CloseClickListener();
                    this.closeClickListener = actionsOnCloseClick;
                }

                actionsOnCloseClick = actionsOnCloseClick.setValue(actions);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Gallery goes on the first row, camera on the second and close on the third.
            this.textFirst.setOnClickListener(actionsOnPickGalleryClick);
            this.textSecond.setOnClickListener(actionsOnTakePhotoClick);
            this.textThird.setOnClickListener(actionsOnCloseClick);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // Listener Stub Implementations
    public static class TakePhotoClickListener implements android.view.View.OnClickListener{
        /**
         * This is the target of onClick. The listener is attached only while this is non-null,
         * because setValue returns null otherwise.
         */
        public AvatarPickerSheet value;
        public TakePhotoClickListener setValue(AvatarPickerSheet value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTakePhotoClick(arg0); 
        }
    }
    /**
     * Follows the same pattern as TakePhotoClickListener, forwarding the clicked view to
     * onCloseClick. It is attached to the third row.
     */
    public static class CloseClickListener implements android.view.View.OnClickListener{
        public AvatarPickerSheet value;
        public CloseClickListener setValue(AvatarPickerSheet value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseClick(arg0); 
        }
    }
    /**
     * Follows the same pattern, forwarding to onPickGalleryClick. It is attached to the first row.
     */
    public static class PickGalleryClickListener implements android.view.View.OnClickListener{
        public AvatarPickerSheet value;
        public PickGalleryClickListener setValue(AvatarPickerSheet value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPickGalleryClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
