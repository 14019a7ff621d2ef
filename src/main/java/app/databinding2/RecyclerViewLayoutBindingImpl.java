/*
 * Concrete binding that extends DialogSelectorBinding, with a RecyclerView as its root in slot 0.
 * It holds two variables: items, a BindingListAdapter with dirty bit 0x1, and selected, an
 * ItemClickListener with bit 0x2. invalidateAll sets the full-refresh bit 0x4. executeBindings
 * snapshots and clears the mask, sets the adapter when its bit or 0x4 is set, and hands the
 * listener to ListBindingAdapters.set on the same rule.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RecyclerViewLayoutBindingImpl extends DialogSelectorBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no id-only views; the RecyclerView root is the only
        // bound view.
        sViewsWithIds = null;
    }

    public RecyclerViewLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single slot is enough because the RecyclerView is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public RecyclerViewLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both the adapter and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the mask with 0x4, which both masks in executeBindings include.
                mDirtyFlags = 0x4L;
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
        // Ids 1 and 19 route to the two setters; any other id returns false.
        if (1 == variableId) {
            setItems((app.ui.base.BindingListAdapter) variable);
        }
        else if (19 == variableId) {
            setSelected((app.ui.base.ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItems(@Nullable app.ui.base.BindingListAdapter Items) {
        this.mItems = Items;
        // The bit is set under the same lock executeBindings uses to read and clear the mask.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable app.ui.base.ItemClickListener Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers with the same id that setVariable routes to this setter.
        notifyPropertyChanged(19);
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
        app.ui.base.BindingListAdapter items = mItems;
        app.ui.base.ItemClickListener selected = mSelected;

        // Each mask joins one variable's bit with the full-refresh bit. For example, after only
        // setSelected the dirty value is 0x2, which matches 0x6 but not 0x5, so the adapter is
        // left as it is.
        long itemsDirty = dirtyFlags & 0x5L;
        long selectedDirty = dirtyFlags & 0x6L;

        if (itemsDirty != 0) {
            // A null items value is passed to setAdapter, which removes any adapter the
            // RecyclerView held.
            this.recyclerView.setAdapter(items);
        }
        if (selectedDirty != 0) {
            // Runs only when the selected listener or the full-refresh bit changed; a null
            // listener is passed through unchanged.
            app.util.ListBindingAdapters.set(this.recyclerView, selected);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
