/*
 * Concrete binding for the logout layout that pushes only changed values to the views when the
 * data-binding framework calls executeBindings. Each setter stores its value, ORs one bit into
 * mDirtyFlags under the object lock and requests a rebind: message is 0x1, button text 0x2 and
 * handler 0x4. invalidateAll writes 0x8, a bit that every mask in executeBindings includes, so a
 * full refresh updates all three views. The handler is wrapped in one reusable
 * PositiveClickListener that forwards confirm-button clicks to the handler's onPositive.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralafen.pro.R;

public class ActivityLogoutBindingImpl extends ActivityLogoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the line view's id to slot 3 of the four-slot array mapBindings fills; the
        // constructor reads slots 0 to 3 from that array.
        sViewsWithIds.put(R.id.line, 3);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView confirmButton;
    public PositiveClickListener handlerListener;

    public ActivityLogoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 4 views, indexed as the constructor below
        // expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityLogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag each view carried for mapBindings, so the views' tags are free for other
        // use once binding is set up.
        this.rootLayout.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[2];
        this.confirmButton.setTag(null);
        this.messageView.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root returns this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes message, button text and
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the mask rather than ORing into it; 0x8 alone is enough
                // because each mask in executeBindings tests it.
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false, telling the caller that this layout has no such variable.
        if (33 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else if (25 == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setHandler((com.pellavex.dralafen.ui.login.LogoutActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        // The lock pairs with the snapshot in executeBindings: a bit set here either lands before
        // the snapshot or survives to the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the message property changed, using the same id
        // that setVariable routes.
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.pellavex.dralafen.ui.login.LogoutActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        this.mButtonText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so it reports every field change as unhandled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a setter running during
            // the pass schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String message = this.mMessage;
        java.lang.String buttonText = this.mButtonText;
        com.pellavex.dralafen.ui.login.LogoutActivity handler = this.mHandler;
        PositiveClickListener handlerOnPositive = null;

        // Each mask joins one variable's bit with the full-refresh bit. For example, after only
        // setMessage the dirty value is 0x1, which matches 0x9 but not 0xa or 0xc, so only
        // messageView is written.
        long messageDirty = dirtyFlags & 0x9L;
        long buttonTextDirty = dirtyFlags & 0xaL;
        long handlerDirty = dirtyFlags & 0xcL;

        if (handlerDirty != 0) {
                // A null handler leaves handlerOnPositive null, so the confirm button's click
                // listener is cleared. The listener object is created once and reused on later
                // passes.
                if (handler != null) {
                    if (this.handlerListener == null) {
                        this.handlerListener = new PositiveClickListener();
                    }
                    handlerOnPositive = this.handlerListener.setValue(handler);
                }
            this.confirmButton.setOnClickListener(handlerOnPositive);
        }
        if (buttonTextDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, buttonText);
        }
        if (messageDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, message);
        }
    }
    /**
     * Holds one handler and calls its onPositive on click; setValue returns null for a null
     * handler, so its result can go straight to setOnClickListener.
     */
    public static class PositiveClickListener implements android.view.View.OnClickListener{
        public com.pellavex.dralafen.ui.login.LogoutActivity handler;

        public PositiveClickListener setValue(com.pellavex.dralafen.ui.login.LogoutActivity handler) {
            this.handler = handler;
            return handler == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.handler.onPositive(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
