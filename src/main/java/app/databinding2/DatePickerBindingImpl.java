/*
 * Connects the date picker's back and forward text views to a DatePickerDialog model, sending
 * clicks to onCancelClick and onConfirmClick. setModel stores the model, sets bit 0x1 and requests
 * a rebind. When 0x1 or the full-rebind bit 0x2 is taken, executeBindings points two reused
 * listener objects at the model and installs them. With a null model both views get null
 * listeners. The three wheel pickers are mapped and stored, and no binding here writes to them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.captcha.DatePickerDialog;
import com.contrarywind.view.WheelView;
import com.dralafen.pro.R;

public class DatePickerBindingImpl extends DatePickerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 hold the year, month and day wheels, matching the constructor's casts.
        // Slots 0 to 2 hold the root and the two text views, and the count of 6 passed to
        // mapBindings covers all six slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.year, 3);
        sViewsWithIds.put(R.id.month, 4);
        sViewsWithIds.put(R.id.day, 5);
    }
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    // listeners
    public DatePickerBindingImpl.ForwardClickListener forwardListener;
    public DatePickerBindingImpl.BackClickListener backListener;

    public DatePickerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                                                  sIncludes, sViewsWithIds));
    }
    // binding methods
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock keeps a setModel call made during this pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DatePickerDialog java_lang_Object_model = model;
        BackClickListener backClickValue = null;
        ForwardClickListener forwardClickValue = null;

        // Both listeners are built and pointed at the model together, so back and forward always
        // refer to the same dialog.
        if ((dirtyFlags & 0x3L) != 0 && java_lang_Object_model != null) {
            // listeners are created once and reused
            if (backListener == null) {
                backListener = new BackClickListener();
            }
            backClickValue = backListener.setValue(java_lang_Object_model);
            if (forwardListener == null) {
                forwardListener = new ForwardClickListener();
            }
            forwardClickValue = forwardListener.setValue(java_lang_Object_model);
        }
        // Also runs with a null model; both values then stay null and the views' click handlers
        // are removed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backView.setOnClickListener(backClickValue);
            this.forwardView.setOnClickListener(forwardClickValue);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough because the only binding block tests mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ForwardClickListener implements View.OnClickListener{
        public DatePickerDialog value;
        public ForwardClickListener setValue(DatePickerDialog value) {
            this.value = value;
            // A null dialog gives null, so the view ends up with no handler rather than one that
            // would fail on click.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onConfirmClick(arg0);
        }
    }
    public static class BackClickListener implements View.OnClickListener{
        public DatePickerDialog value;
        public BackClickListener setValue(DatePickerDialog value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onCancelClick(arg0);
        }
    }
    @Override
    public void setModel(@Nullable DatePickerDialog model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 18 is the one setVariable routes to setModel.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setModel((DatePickerDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The slot order must match sViewsWithIds and the layout: 0 root layout, 1 back, 2 forward, 3
     * year, 4 month, 5 day.
     */
    public DatePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (WheelView) bindings[5], (WheelView) bindings[4],
                (TextView) bindings[2], (WheelView) bindings[3]);
        this.backView.setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        this.forwardView.setTag(null);
        setRootTag(root);
        // Called last so the first pass finds every view set; it turns the all-ones starting flags
        // into 0x2.
        invalidateAll();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
