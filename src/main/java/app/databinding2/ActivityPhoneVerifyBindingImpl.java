/*
 * Concrete binding for the phone-verification layout that also drives an included action-bar
 * layout in slot 4. It refreshes, invalidates and passes the lifecycle owner to that included
 * binding along with its own views. Six variables each own one dirty bit: selected option 0x2,
 * hint 0x4, visible flag 0x8, text 0x10, enabled flag 0x20 and code 0x40. Bit 0x1 marks action-bar
 * changes and 0x80 is the full-refresh bit set by invalidateAll. executeBindings snapshots and
 * clears the mask, derives only the values whose bit or 0x80 is set, and writes them to the timer
 * text, submit button and agree checkbox. It then runs the included binding. The selected option,
 * a VerifyCodeFragment, is wrapped in two reusable click listeners.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dralafen.pro.R;
import app.login.verifycode.VerifyCodeFragment;

public class ActivityPhoneVerifyBindingImpl extends FragmentVerifyCodeBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts is sized to the 7 binding slots; the root at slot 0 includes
        // action_bar, whose binding lands in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"action_bar"},
            new int[] {4}, new int[] {R.layout.action_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // phoneNum and verifyCode are found by id into slots 5 and 6, which the constructor casts
        // to AppCompatEditText.
        sViewsWithIds.put(R.id.phoneNum, 5);
        sViewsWithIds.put(R.id.verifyCode, 6);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    public SubmitListener submitListener;
    public SendCodeListener sendListener;

    public ActivityPhoneVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityPhoneVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 covers the included action-bar binding, which reaches
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (android.widget.RadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            );
        this.timerText.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreeCheckbox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Also invalidates the included binding, so a full refresh reaches the action bar on the
        // same pass.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings count as pending when the included layout has pending work, even if this
        // binding's own mask is zero.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setSelectedOption((app.login.verifycode.VerifyCodeFragment) variable);
        }
        else if (32 == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (21 == variableId) {
            setVisibleFlag((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (31 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setCode((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedOption(@Nullable app.login.verifycode.VerifyCodeFragment SelectedOption) {
        this.mSelectedOption = SelectedOption;
        // Every setter below follows this pattern: set its own bit under the lock, notify
        // observers with the id that setVariable routes, then request a rebind.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setVisibleFlag(@Nullable java.lang.Boolean VisibleFlag) {
        this.mVisibleFlag = VisibleFlag;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag) {
        this.mEnabledFlag = EnabledFlag;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setCode(@Nullable java.lang.String Code) {
        this.mCode = Code;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle as this one.
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the action bar, is observed; any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and counts as handled. No mask in executeBindings tests 0x1,
        // so the bit keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        app.login.verifycode.VerifyCodeFragment selectedOption = mSelectedOption;
        java.lang.String hint = mHint;
        java.lang.Boolean visibleFlag = mVisibleFlag;
        java.lang.String text = mText;
        java.lang.Boolean enabledFlag = mEnabledFlag;
        java.lang.String code = mCode;
        SubmitListener selectedOptionOnSubmit = null;
        SendCodeListener selectedOptionOnNextClick = null;

        // 0x82 joins the selected-option bit 0x2 with the full-refresh bit 0x80. The masks below
        // pair 0x80 the same way with bits 0x4 through 0x40.
        long selectedOptionDirty = dirtyFlags & 0x82L;
        if (selectedOptionDirty != 0) {
                // A null option leaves both listeners null, so the pass further down clears the
                // click handlers on both views. Each listener object is created once and reused.
                if (selectedOption != null) {
                    if (this.submitListener == null) {
                        this.submitListener = new SubmitListener();
                    }
                    selectedOptionOnSubmit = this.submitListener.bind(selectedOption);
                    if (this.sendListener == null) {
                        this.sendListener = new SendCodeListener();
                    }
                    selectedOptionOnNextClick = this.sendListener.bind(selectedOption);
                }
        }
        long hintDirty = dirtyFlags & 0x84L;
        long visibleFlagDirty = dirtyFlags & 0x88L;
        // Both flags default to false, so a null or unset Boolean disables its view.
        boolean visibleFlagUnboxed = false;
        if (visibleFlagDirty != 0) {
                if (visibleFlag != null) {
                    visibleFlagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(visibleFlag);
                }
        }
        long textDirty = dirtyFlags & 0x90L;
        boolean enabledFlagUnboxed = false;
        long enabledFlagDirty = dirtyFlags & 0xa0L;
        if (enabledFlagDirty != 0) {
                if (enabledFlag != null) {
                    enabledFlagUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(enabledFlag);
                }
        }
        long codeDirty = dirtyFlags & 0xc0L;

        // For example, setEnabledFlag(null) gives dirty 0x20, which matches 0xa0.
        // enabledFlagUnboxed stays false, so the agree checkbox is disabled.
        if (enabledFlagDirty != 0) {
            this.agreeCheckbox.setEnabled(enabledFlagUnboxed);
        }
        if (textDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerText, text);
        }
        if (codeDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, code);
        }
        if (visibleFlagDirty != 0) {
            this.submitButton.setEnabled(visibleFlagUnboxed);
        }
        if (hintDirty != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.agreeCheckbox, hint);
        }
        // The agree checkbox gets the listener that calls onGetCodeClick, and the submit button
        // gets the one that calls onNextClick.
        if (selectedOptionDirty != 0) {
            this.agreeCheckbox.setOnClickListener(selectedOptionOnSubmit);
            this.submitButton.setOnClickListener(selectedOptionOnNextClick);
        }
        // Runs the included action-bar binding's pending updates after this layout's views are
        // written.
        executeBindingsOn(includedLayout);
    }

    /**
     * Forwards clicks to the fragment's onNextClick; bind returns null for a null presenter, so
     * its result can go straight to setOnClickListener.
     */
    public static class SendCodeListener implements View.OnClickListener {
        public VerifyCodeFragment presenter;

        public SendCodeListener bind(VerifyCodeFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            presenter.onNextClick(view);
        }
    }

    /**
     * Forwards clicks to the bound fragment's onGetCodeClick.
     */
    public static class SubmitListener implements View.OnClickListener {
        public VerifyCodeFragment presenter;

        /**
         * Stores the presenter even when it is null, and returns null in that case so the caller
         * clears the click listener.
         */
        public SubmitListener bind(VerifyCodeFragment presenter) {
            this.presenter = presenter;
            return presenter == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            presenter.onGetCodeClick(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
