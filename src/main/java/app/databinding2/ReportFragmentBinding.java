/*
 * Binds a layout whose root includes an action_bar binding and whose frame includes a
 * layout_sample_report binding, and it drives a title, two lists and their click listeners. Each
 * of the five setters stores a value, sets a dirty bit and requests a rebind. executeBindings
 * applies only the flagged values and then runs the two included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are passed on to both included bindings so they refresh
 * and observe in step with this one. Changes reported by an included binding set bit 0x1 or 0x2
 * through onFieldChange.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.ui.base.BindingListAdapter;
import app.ui.base.ItemClickListener;
import app.util.ListBindingAdapters;

public class ReportFragmentBinding extends ReportFragmentBinding2  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total: index 0 (the root) includes action_bar at slot 5, and index 3 (the
        // frame layout) includes layout_sample_report at slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"action_bar"},
            new int[] {5},
            new int[] {com.dralafen.pro.R.layout.action_bar});
        sIncludes.setIncludes(3, 
            new String[] {"layout_sample_report"},
            new int[] {6},
            new int[] {com.dralafen.pro.R.layout.layout_sample_report});
        sViewsWithIds = new android.util.SparseIntArray();
        // tips and progress are found by id at slots 7 and 8, while indices 1, 2 and 4 come from
        // the layout's binding tags.
        sViewsWithIds.put(com.dralafen.pro.R.id.tips, 7);
        sViewsWithIds.put(com.dralafen.pro.R.id.progress, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.FrameLayout mboundView3;

    public ReportFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ReportFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, one for each included binding that onFieldChange tracks as
        // field 0 or 1.
        super(bindingComponent, root, 2
            , (ActionBarBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[8]
            , (com.pellavex.dralafen.view.PinnedRecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (SampleReportBinding) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        this.pinnedList.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so a full refresh reaches their views as
        // well.
        titleBar.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts, so a caller waiting on this binding also
        // waits for them.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 sets the main list adapter, 39 the title, 10 the pinned header adapter, 11 the filter
        // listener and 28 the sort listener; any other id returns false.
        if (27 == variableId) {
            setItemModel((BindingListAdapter) variable);
        }
        else if (39 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setHeaderAdapter((com.pellavex.dralafen.view.PinnedRecyclerView.PinnedHeaderAdapter) variable);
        }
        else if (11 == variableId) {
            setFilterModel((ItemClickListener) variable);
        }
        else if (28 == variableId) {
            setSortModel((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable BindingListAdapter Adapter) {
        this.mItemModel = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setHeaderAdapter(@Nullable com.pellavex.dralafen.view.PinnedRecyclerView.PinnedHeaderAdapter Header) {
        this.mHeaderAdapter = Header;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFilterModel(@Nullable ItemClickListener OnFilter) {
        this.mFilterModel = OnFilter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSortModel(@Nullable ItemClickListener OnSort) {
        this.mSortModel = OnSort;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both included bindings get the same owner, so they observe lifecycle-aware data in the
        // same way this binding does.
        titleBar.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the action bar binding and 1 is the sample binding; any other field
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeActionbar((ActionBarBinding) object, fieldId);
            case 1 :
                return onChangeSample((SampleReportBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionbar(ActionBarBinding ActionbarParam, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty and returns true; other field ids return
            // false and leave the flags alone.
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeSample(SampleReportBinding SampleParam, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        BindingListAdapter adapter = mItemModel;
        com.pellavex.dralafen.view.PinnedRecyclerView.PinnedHeaderAdapter header = mHeaderAdapter;
        ItemClickListener onFilter = mFilterModel;
        ItemClickListener onSort = mSortModel;

        // Each branch tests its own bit together with 0x80, so after construction every value,
        // even a null one, is applied once. E.g. a later setTitle("Report") sets only 0x8, so only
        // the title write runs.
        if ((dirtyFlags & 0x88L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            // The pinned list takes the header adapter, and the next branch attaches the filter
            // listener to it through ListBindingAdapters.set.
            this.pinnedList.setAdapter(header);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            ListBindingAdapters.set(this.pinnedList, onFilter);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // The plain recycler view shows the item adapter, and the next branch gives it the
            // sort listener.
            this.recyclerView.setAdapter(adapter);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            ListBindingAdapters.set(this.recyclerView, onSort);
        }
        // The included bindings run last, after this binding's own views have been updated.
        executeBindingsOn(titleBar);
        executeBindingsOn(footerBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionbar
        flag 1 (0x2L): sample
        flag 2 (0x4L): adapter
        flag 3 (0x8L): title
        flag 4 (0x10L): header
        flag 5 (0x20L): onFilter
        flag 6 (0x40L): onSort
        flag 7 (0x80L): null
    flag mapping end*/
}
