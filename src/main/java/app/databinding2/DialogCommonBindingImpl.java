/*
 * Maps six views, records which values changed in a bit mask, and applies only those values in
 * executeBindings. Each setter except setContentView does the same steps: it stores its value,
 * sets its own bit (item 0x1, positiveText 0x2, visible 0x4, title 0x8, negativeText 0x10, content
 * 0x20), notifies, and requests a rebind. 0x80 marks a full refresh. The item feeds two reusable
 * click listeners, which forward taps on the two lower text views to the item's confirm and cancel
 * handlers. The positive view's visibility comes from the boxed visible flag, with null counted as
 * false.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogCommonBindingImpl extends DialogCommonBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is looked up by id and lands at index 5; slots 0 to 4 are filled
        // through the layout's binding tags.
        sViewsWithIds.put(com.dralafen.pro.R.id.line, 5);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    public RightClickListener mItemOnConfirmClickAppCaptchaConfirmDialogRightClickListener;
    @Nullable
    public LeftClickListener mItemOnCancelClickAppCaptchaConfirmDialogLeftClickListener;

    public DialogCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 message, 2 positive, 3 and 4 the two clickable texts, 5 the
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.positiveView.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit, and every branch in executeBindings tests a mask
                // that includes it, so the first pass writes all views.
                mDirtyFlags = 0x80L;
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
        // The variable id picks the setter, and unknown ids return false with nothing changed. A
        // value of the wrong type throws ClassCastException at the cast.
        if (18 == variableId) {
            setItem((app.captcha.ConfirmDialog) variable);
        }
        else if (22 == variableId) {
            setPositiveText((java.lang.String) variable);
        }
        else if (15 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setNegativeText((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setContent((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setContentView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable app.captcha.ConfirmDialog Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setPositiveText(@Nullable java.lang.String PositiveText) {
        this.mPositiveText = PositiveText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setNegativeText(@Nullable java.lang.String NegativeText) {
        this.mNegativeText = NegativeText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setContentView(@Nullable android.view.View ContentView) {
        // Unlike the other setters, this sets no dirty bit, sends no notification and requests no
        // rebind, so it only changes what getContentView returns.
        this.mContentView = ContentView;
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
            // Taking and zeroing the flags inside the lock lets a setter running at the same time
            // flag its change again for the next pass rather than lose it.
            mDirtyFlags = 0;
        }
        app.captcha.ConfirmDialog item = mItem;
        java.lang.String positiveText = mPositiveText;
        java.lang.Boolean visible = mVisible;
        java.lang.String title = mTitle;
        java.lang.String negativeText = mNegativeText;
        java.lang.String content = mContent;
        int visibleViewVISIBLEViewGONE = 0;
        boolean visibleUnboxed = false;
        RightClickListener itemOnConfirmClickAppCaptchaConfirmDialogRightClickListener = null;

        LeftClickListener itemOnCancelClickAppCaptchaConfirmDialogLeftClickListener = null;

        // 0x81 fires on an item change or a full refresh. With a null item both listeners stay
        // null, and the later setOnClickListener calls then clear click handling on the two text
        // views.
        if ((dirtyFlags & 0x81L) != 0) {



                    if (item != null) {
                        // For a non-null item the listener's setItem returns the listener itself,
                        // so the same instance is reattached with the new item.
                        itemOnConfirmClickAppCaptchaConfirmDialogRightClickListener = (((mItemOnConfirmClickAppCaptchaConfirmDialogRightClickListener == null) ? (mItemOnConfirmClickAppCaptchaConfirmDialogRightClickListener = new RightClickListener()) : mItemOnConfirmClickAppCaptchaConfirmDialogRightClickListener).setItem(item));
                    }


                    if (item != null) {
                        itemOnCancelClickAppCaptchaConfirmDialogLeftClickListener = (((mItemOnCancelClickAppCaptchaConfirmDialogLeftClickListener == null) ? (mItemOnCancelClickAppCaptchaConfirmDialogLeftClickListener = new LeftClickListener()) : mItemOnCancelClickAppCaptchaConfirmDialogLeftClickListener).setItem(item));
                    }
                }
        if ((dirtyFlags & 0x84L) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset visible flag makes the
                // positive view GONE.
                visibleUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(visible);
                if ((dirtyFlags & 0x84L) != 0) {
                    dirtyFlags |= visibleUnboxed ? 0x200L : 0x100L;
                }

                visibleViewVISIBLEViewGONE = visibleUnboxed ? View.VISIBLE : View.GONE;
        }
        // Content goes to mboundView3, which also carries the confirm listener, and the negative
        // text goes to mboundView4 with the cancel listener. E.g. setContent("OK") sets 0x20, and
        // 0x20 & 0xa0 is non-zero, so this write runs.
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, content);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, negativeText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.mboundView3.setOnClickListener(itemOnConfirmClickAppCaptchaConfirmDialogRightClickListener);
            this.mboundView4.setOnClickListener(itemOnCancelClickAppCaptchaConfirmDialogLeftClickListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveView, positiveText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // GONE takes the positive view out of the layout entirely rather than just hiding it.
            this.positiveView.setVisibility(visibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // The title string is what messageView shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, title);
        }
    }
    // Listener Stub Implementations
    public static class RightClickListener implements android.view.View.OnClickListener{
        public app.captcha.ConfirmDialog value;
        /**
         * Returns null for a null item so the view gets no listener, and returns this otherwise so
         * the instance can be reused.
         */
        public RightClickListener setItem(app.captcha.ConfirmDialog value) {
            this.value = value;
            return  (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to the item's confirm handler; value is expected to be set,
            // since setItem hands out this listener only for a non-null item.
            this.value.onConfirmClick(arg0); 
        }
    }
    public static class LeftClickListener implements android.view.View.OnClickListener{
        public app.captcha.ConfirmDialog value;
        public LeftClickListener setItem(app.captcha.ConfirmDialog value) {
            this.value = value;
            return  (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to the item's cancel handler, under the same non-null rule as
            // the confirm listener.
            this.value.onCancelClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): positiveText
        flag 2 (0x4L): visible
        flag 3 (0x8L): title
        flag 4 (0x10L): negativeText
        flag 5 (0x20L): content
        flag 7 (0x80L): null
        flag 8 (0x100L): visible ? View.VISIBLE : View.GONE (false)
        flag 9 (0x200L): visible ? View.VISIBLE : View.GONE (true)
    flag mapping end*/
}
