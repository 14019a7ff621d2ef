/*
 * Fills the label and value text views from two strings. Each setter stores its string, sets its
 * own dirty bit (0x1 for label, 0x2 for value) and requests a rebind. executeBindings then writes
 * only the text views whose bit, or the full-rebind bit 0x4, was taken. The arrow and line views
 * are mapped, but no binding touches them.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dralafen.pro.R;

public class LabelValueBindingImpl extends LabelValueBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without binding expressions need ids here. Slots 0 to 2, which hold the root
        // and the two text views, come from the layout's binding tags.
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.arrow_forward, 4);
    }

    public LabelValueBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                                                  sIncludes, sViewsWithIds));
    }
    // binding methods
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock lets a setter that runs during this pass take
        // effect on the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String java_lang_String_label = label;
        String java_lang_String_value = value;

        // Example: setValue alone sets 0x2. Since 0x2 & 0x5 is 0, the label is left as is, while
        // 0x2 & 0x6 updates the value. After invalidateAll, 0x4 meets both masks.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, java_lang_String_label);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, java_lang_String_value);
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
            // 0x4 is part of both masks, so this single bit redoes both texts.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Ids 20 and 35 are the ones setVariable maps to setLabel and setValue.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setValue(@Nullable String value) {
        this.value = value;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setLabel((String) variable);
        }
        else if (35 == variableId) {
            setValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public LabelValueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here root is the constructor parameter, so the RelativeLayout field is reached as
        // this.root on the next line. The slot order (0 root, 1 label, 2 value, 3 line, 4 arrow)
        // must match the layout and sViewsWithIds.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (RelativeLayout) bindings[0], (View) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2]);
        this.root.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // Runs after all views are set so the first pass can write both texts; it replaces the
        // all-ones starting flags with 0x4.
        invalidateAll();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): value
        flag 2 (0x4L): null
    flag mapping end*/
}
