/*
 * Binds a layout to two variables: an AngelFragment that receives clicks and an Angel record. The
 * layout holds an included action bar, a button, two text views, an image and a progress bar. Each
 * setter stores its value, sets a dirty bit, notifies observers and requests a rebind.
 * executeBindings later reads those bits to decide which views to update and then runs the nested
 * action bar binding. Bit 2 tracks the click target, bit 4 the Angel, bit 16 a full invalidation
 * and bit 1 a change reported by the action bar.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.profile.AngelFragment;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.Angel;

public class WelcomeBindingImpl extends FragmentAngelBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    public WelcomeBindingImpl.ClickHandler mDateItemCopyWechatClickAndroidViewViewOnClickListener;
    public long mDirtyFlags = -1;

    static {
        // The root, at index 0, includes the action_bar layout, whose binding goes in slot 4 of
        // the seven-slot array; slots 5 and 6 hold the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"action_bar"}, new int[]{4}, new int[]{R.layout.action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAngel, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    public WelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, which onFieldChange treats as the
        // ActionBarBinding at id 0; slots 1 to 3 are the tagged text views and button.
        super(bindingComponent, root, 1, (ActionBarBinding) bindings[4], (Button) bindings[3], (TextView) bindings[2], (ImageView) bindings[5], (ProgressBar) bindings[6], (TextView) bindings[1]);
        this.actionButton.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 falls inside both masks that executeBindings checks (18 and 20), so the next
            // pass rewrites every view; the included binding is invalidated as well.
            this.mDirtyFlags = 16;
        }

        this.actionBarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Reports pending work if this binding has dirty bits or the included action bar has
        // pending work of its own.
        return !this.actionBarBinding.hasPendingBindings() ? false : true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each recognised id goes to its setter and returns true, and any other id returns false.
        if (18 == variableId) {
            this.setDateItem((AngelFragment) variable);
        } else if (2 == variableId) {
            this.setAngel((Angel) variable);
        } else {
            if (37 != variableId) {
                variableSet = false;
                return variableSet;
            }

            this.setContentView((View) variable);
        }

        return variableSet;
    }

    @Override
    public void setDateItem(@Nullable AngelFragment DateItem) {
        this.mDateItem = DateItem;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setAngel(@Nullable Angel Angel) {
        this.mAngel = Angel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stores the view: it sets no dirty bit and requests no rebind, and executeBindings never
     * reads mContentView.
     */
    @Override
    public void setContentView(@Nullable View ContentView) {
        this.mContentView = ContentView;
    }

    private boolean onViewModelChanged(ActionBarBinding ViewModel, int fieldId) {
        // Only field id 0 on the action bar marks bit 1, and bit 1 is in neither mask, so it leads
        // only to the nested executeBindingsOn call.
        if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onViewModelChanged((ActionBarBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.actionBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setter called mid-pass set a
            // fresh bit and schedule another pass.
            mDirtyFlags = 0;
        }

        AngelFragment dateItem = this.mDateItem;
        Angel angel = this.mAngel;
        WelcomeBindingImpl.ClickHandler dateItemCopyWechatClickAndroidViewViewOnClickListener = null;
        // Mask 18 is bits 16 and 2, and the cached handler is retargeted only for a non-null
        // dateItem; otherwise the local listener stays null and the button's click listener is
        // cleared below.
        if ((dirtyFlags & 18L) != 0L && dateItem != null) {
            WelcomeBindingImpl.ClickHandler newValue = this.mDateItemCopyWechatClickAndroidViewViewOnClickListener;
            if (newValue == null) {
                newValue = new WelcomeBindingImpl.ClickHandler();
                this.mDateItemCopyWechatClickAndroidViewViewOnClickListener = newValue;
            }

            dateItemCopyWechatClickAndroidViewViewOnClickListener = newValue.withViewModel(dateItem);
        }

        String showbtn = null;
        String angelWelcome = null;
        int visibleInt_angelSampleAngelIsWeChatNoVisibleViewGONEViewVISIBLE = 0;
        // Mask 20 is bits 16 and 4. For example, after setAngel(null) the button becomes GONE and
        // both text views get null; with a non-null Angel the button is VISIBLE, titleView gets
        // getWelcome() and nameView gets getWelcomeTitle().
        if ((dirtyFlags & 20L) != 0L) {
            boolean angelSampleAngelIsWeChatNoInt = angel == null;
            if ((dirtyFlags & 20L) != 0L) {
                if (angelSampleAngelIsWeChatNoInt) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if (angel == null) {
                showbtn = null;
            } else {
                showbtn = angel.getWelcome();
                angelWelcome = angel.getWelcomeTitle();
            }

            visibleInt_angelSampleAngelIsWeChatNoVisibleViewGONEViewVISIBLE = angelSampleAngelIsWeChatNoInt ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 18L) != 0L) {
            this.actionButton.setOnClickListener(dateItemCopyWechatClickAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 20L) != 0L) {
            this.actionButton.setVisibility(visibleInt_angelSampleAngelIsWeChatNoVisibleViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.titleView, showbtn);
            TextViewBindingAdapter.setText(this.nameView, angelWelcome);
        }

        // Runs regardless of the dirty bits, so the included action bar applies its own pending
        // changes in the same pass.
        ViewDataBinding.executeBindingsOn(this.actionBarBinding);
    }

    public static class ClickHandler implements View.OnClickListener {
        public AngelFragment value;

        public ClickHandler() {
        }

        /**
         * Returns null for a null target, so a handler with an empty value never gets attached as
         * a listener.
         */
        public WelcomeBindingImpl.ClickHandler withViewModel(AngelFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View v) {
            this.value.onCopyWechatClick(v);
        }
    }
}
