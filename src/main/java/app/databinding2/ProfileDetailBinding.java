/*
 * Concrete binding for the profile screen layout: a RelativeLayout that includes the action bar, a
 * LinearLayout that includes five label/value rows, an avatar image, an arrow image, a button and
 * a second RelativeLayout. It wires two click handlers to a ProfileFragment: the button forwards
 * to onLogoutClick and mboundView2 forwards to showAvatarPicker. Invalidation, pending-binding
 * checks, lifecycle owner changes and each binding pass are passed on to the six included
 * bindings, so the parent and its includes stay in step. An eight-bit dirty mask records which
 * include or the view model changed, and executeBindings consumes it under the binding's lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.profile.ProfileFragment;
import com.dralafen.pro.R;

public class ProfileDetailBinding extends ProfileBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.RelativeLayout mboundView2;
    public ArrowClickListener mViewModelLogoutClickAndroidViewViewOnClickListener;
    public AvatarClickListener mViewModelShowAvatarPickerAndroidViewViewOnClickListener;

    static {
        // Twelve binding slots: indices 0 to 3 are views in this layout, 4 is the included action
        // bar, 5 to 9 are the five label/value rows, and 10 and 11 are the avatar and arrow views
        // found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[] {"action_bar"}, new int[] {4}, new int[] {R.layout.action_bar});
        sIncludes.setIncludes(1,
                new String[] {"layout_label_value", "layout_label_value", "layout_label_value", "layout_label_value",
                "layout_label_value"}, new int[] {5, 6, 7, 8, 9},
                new int[] {R.layout.layout_label_value, R.layout.layout_label_value, R.layout.layout_label_value,
                R.layout.layout_label_value, R.layout.layout_label_value});
        // Views listed here are found by their R.id rather than by a binding tag; each entry's
        // value is the slot where mapBindings stores the view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 10);
        sViewsWithIds.put(R.id.arrow_forward, 11);
    }

    public ProfileDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 12 is one more than the highest index used in the static tables, which
        // is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ProfileDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields are declared, matching the six onFieldChange cases, 0 to 5. The order
        // of the arguments decides which array slot becomes which field of the parent class.
        super(bindingComponent, root, 6
            , (ActionBarBinding) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (LabelValueBinding) bindings[7]
            , (LabelValueBinding) bindings[6]
            , (LabelValueBinding) bindings[8]
            , (android.widget.Button) bindings[3]
            , (LabelValueBinding) bindings[5]
            , (LabelValueBinding) bindings[9]
            );
        // button is a parent-class field filled from slot 3 by the super call; its tag is cleared
        // like the tags of the local views.
        this.button.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        // invalidateAll runs only after every view is assigned, because it reaches the included
        // bindings and schedules a pass that uses all of them.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-invalidate bit; together with 0x40 it forms the mask 0xc0 that
                // executeBindings checks before re-wiring the listeners.
                mDirtyFlags = 0x80L;
        }
        // Each include keeps its own dirty state, so invalidating only the parent would leave the
        // contents of the includes unrefreshed.
        toolbarBinding.invalidateAll();
        itemFourth.invalidateAll();
        itemSecond.invalidateAll();
        itemFirst.invalidateAll();
        itemThird.invalidateAll();
        itemFifth.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has dirty bits or if any include still has pending work; the
        // checks stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (itemFourth.hasPendingBindings()) {
            return true;
        }
        if (itemSecond.hasPendingBindings()) {
            return true;
        }
        if (itemFirst.hasPendingBindings()) {
            return true;
        }
        if (itemThird.hasPendingBindings()) {
            return true;
        }
        if (itemFifth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 18 is the only variable accepted; other ids return false and leave the view model
        // unchanged.
        if (18 == variableId) {
            setViewModel((ProfileFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 lies inside mask 0xc0, so the next pass re-wires both listeners for the new
            // fragment.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed on to each include, so every include uses the same lifecycle owner
        // as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        itemFourth.setLifecycleOwner(lifecycleOwner);
        itemSecond.setLifecycleOwner(lifecycleOwner);
        itemFirst.setLifecycleOwner(lifecycleOwner);
        itemThird.setLifecycleOwner(lifecycleOwner);
        itemFifth.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which include changed: cases 0, 1, 3, 4 and 5 are label/value rows and
        // case 2 is the action bar; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onLabelValue1Changed((LabelValueBinding) object, fieldId);
            case 1 :
                return onLabelValue2Changed((LabelValueBinding) object, fieldId);
            case 2 :
                return onActionBarChanged((ActionBarBinding) object, fieldId);
            case 3 :
                return onLabelValue3Changed((LabelValueBinding) object, fieldId);
            case 4 :
                return onLabelValue4Changed((LabelValueBinding) object, fieldId);
            case 5 :
                return onLabelValue5Changed((LabelValueBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLabelValue1Changed(LabelValueBinding LabelValue1, int fieldId) {
        // Only field id 0 marks the row dirty and returns true, and any other field id is ignored.
        // The six handlers set their own bits, 0x1 through 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelValue2Changed(LabelValueBinding LabelValue2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onActionBarChanged(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelValue3Changed(LabelValueBinding LabelValue3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelValue4Changed(LabelValueBinding LabelValue4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelValue5Changed(LabelValueBinding LabelValue5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so bits set by a setter after this
            // point start a new pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArrowClickListener viewModelLogoutClickAndroidViewViewOnClickListener = null;
        AvatarClickListener viewModelShowAvatarPickerAndroidViewViewOnClickListener = null;
        ProfileFragment viewModel = mViewModel;

        // Example: a change in one label/value row sets only 0x8, and 0x8 & 0xc0 is 0, so the
        // listeners are left as they are; setViewModel sets 0x40, which passes the test.
        if ((dirtyFlags & 0xc0L) != 0) {

                // A null fragment leaves both locals null, and the calls below then remove both
                // click handlers.
                if (viewModel != null) {
                    // read viewModelLogoutClickAndroidViewViewOnClickListener
                    viewModelLogoutClickAndroidViewViewOnClickListener = (((mViewModelLogoutClickAndroidViewViewOnClickListener == null) ? (mViewModelLogoutClickAndroidViewViewOnClickListener = new ArrowClickListener()) : mViewModelLogoutClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModelShowAvatarPickerAndroidViewViewOnClickListener
                    viewModelShowAvatarPickerAndroidViewViewOnClickListener = (((mViewModelShowAvatarPickerAndroidViewViewOnClickListener == null) ? (mViewModelShowAvatarPickerAndroidViewViewOnClickListener = new AvatarClickListener()) : mViewModelShowAvatarPickerAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // The logout handler goes on the button and the avatar picker handler on mboundView2,
            // the RelativeLayout taken from slot 2.
            this.button.setOnClickListener(viewModelLogoutClickAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(viewModelShowAvatarPickerAndroidViewViewOnClickListener);
        }
        // Each include is given its own pass here whatever bits were set in this binding, so
        // changes inside the includes are applied together with the parent's.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(itemFourth);
        executeBindingsOn(itemSecond);
        executeBindingsOn(itemFirst);
        executeBindingsOn(itemThird);
        executeBindingsOn(itemFifth);
    }
    // Listener Stub Implementations
    public static class ArrowClickListener implements android.view.View.OnClickListener{
        public ProfileFragment value;
        public ArrowClickListener setValue(ProfileFragment value) {
            this.value = value;
            // A null fragment yields a null listener, so the view loses its handler instead of
            // holding one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLogoutClick(arg0); 
        }
    }
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        public ProfileFragment value;
        public AvatarClickListener setValue(ProfileFragment value) {
            this.value = value;
            // Same null rule as the logout listener: no fragment means no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showAvatarPicker(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LabelValue1
        flag 1 (0x2L): LabelValue2
        flag 2 (0x4L): ActionBar
        flag 3 (0x8L): LabelValue3
        flag 4 (0x10L): LabelValue4
        flag 5 (0x20L): LabelValue5
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
