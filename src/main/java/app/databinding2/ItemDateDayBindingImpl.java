/*
 * Concrete binding for the day item layout, whose root view is itself the day TextView in slot 0.
 * setDay stores the string, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets the
 * full-refresh bit 0x2. executeBindings clears the mask under the lock and writes the day text
 * when either bit is set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDateDayBindingImpl extends ItemDateDayBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The layout includes no other layouts and has no views found by id, so both tables are
        // null.
        sViewsWithIds = null;
    }

    public ItemDateDayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot is enough because the only bound view is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemDateDayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.dayView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the mask with the full-refresh bit, which the mask in
                // executeBindings includes.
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
        // 12 is the only id this binding accepts; any other id returns false.
        if (12 == variableId) {
            setDay((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDay(@Nullable java.lang.String Day) {
        this.mDay = Day;
        // The lock matches the snapshot in executeBindings, so a bit set here is either picked up
        // by the current pass or left for the next.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        java.lang.String day = this.mDay;

        // 0x3 joins the day bit 0x1 with the full-refresh bit 0x2. After setDay the dirty value is
        // 0x1, and after invalidateAll it is 0x2; both give a nonzero result, so the text is
        // written.
        long dayDirty = dirtyFlags & 0x3L;

        if (dayDirty != 0) {
            // A null day is passed through to the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayView, day);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
