/*
 * Binds a ProfileEditFragment, a Boolean and five strings to a form of five AppCompatEditText
 * inputs and a save Button, plus an included action bar binding. Each setter stores its value,
 * sets its own dirty bit under the lock, notifies its property id and requests a rebind.
 * executeBindings takes and clears the bits and updates only the views whose masks they hit; every
 * mask also holds the invalidateAll bit 0x100. The fragment is wrapped in six cached click
 * listeners, each forwarding a click to one fragment method. The included actionBar is kept in
 * step through invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.login.verifycode.ProfileEditFragment;

import com.dralafen.pro.R;

public class LoginFormBinding extends FragmentProfileEditBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the eight-slot bindings array. The include sits in the root view (index 0), is
        // tagged action_bar and lands in slot 7 using R.layout.action_bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"action_bar"},
                new int[]{7},
                new int[]{R.layout.action_bar});
        // No views are mapped by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // listeners
    public RegisterClickListener mUserNickNameAndRegister;
    /**
     * Listener instances are cached in these fields and reused across rebinds. executeBindings
     * creates each one the first time a non-null user is bound.
     */
    public LoginClickListenerImpl mUserWeightAndLogin;
    public BackClickListenerImpl mUserOnSubmitClickAndBack;
    public CancelClickListenerImpl mUserGenderAndCancel;
    public ResetClickListenerImpl mUserBirthDateAndReset;
    public SubmitClickListenerImpl mUserHeightAndSubmit;

    public LoginFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout, slots 1 to 6 are the inputs and save button as cast
        // below, and slot 7 is the included action bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LoginFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, index 0: the included actionBar, whose changes arrive through
        // onFieldChange case 0.
        super(bindingComponent, root, 1
            , (app.databinding2.ActionBarBinding) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            );
        this.emailInput.setTag(null);
        this.saveButton.setTag(null);
        this.phoneInput.setTag(null);
        this.addressInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameInput.setTag(null);
        this.signatureInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask of executeBindings, so the next pass rewrites all
                // listeners, texts and the enabled state.
                mDirtyFlags = 0x100L;
        }
        // Cascades so the included binding also rebinds fully.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, since executeBindings
        // runs it.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private boolean onChangeActionBar(app.databinding2.ActionBarBinding ActionBar, int fieldId) {
        // Only fieldId 0 marks the actionBar bit 0x1 and reports the change as handled; any other
        // field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((app.databinding2.ActionBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same lifecycle owner.
        actionBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids map to setters: 6 checked, 14 signature, 18 user, 3 nickname, 16 address, 38 name
        // and 24 email, each matching the id its setter notifies. Any other id returns false. A
        // value of the wrong type fails the cast with ClassCastException.
        if (6 == variableId) {
            setChecked((Boolean) variable);
        } else if (14 == variableId) {
            setSignature((String) variable);
        } else if (18 == variableId) {
            setUser((ProfileEditFragment) variable);
        } else if (3 == variableId) {
            setNickname((String) variable);
        } else if (16 == variableId) {
            setAddress((String) variable);
        } else if (38 == variableId) {
            setName((String) variable);
        } else {
            if (24 != variableId) {
                return false;
            }
            setEmail((String) variable);
        }
        return true;
    }

    @Override
    public void setUser(@Nullable ProfileEditFragment User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x8 feeds mask 0x108, which rebuilds and reattaches all six click listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bit 0x2 drives only the save button's enabled state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setNickname(@Nullable String Nickname) {
        this.mNickname = Nickname;
        synchronized(this) {
            // Bit 0x10 is tested by mask 0x110, which sets emailInput's text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSignature(@Nullable String Signature) {
        this.mSignature = Signature;
        synchronized(this) {
            // Bit 0x4 is tested by mask 0x104, which sets phoneInput's text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAddress(@Nullable String Address) {
        this.mAddress = Address;
        synchronized(this) {
            // Bit 0x20 is tested by mask 0x120, which sets addressInput's text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            // Bit 0x40 is tested by mask 0x140, which sets signatureInput's text.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setEmail(@Nullable String Email) {
        this.mEmail = Email;
        synchronized(this) {
            // Bit 0x80 is tested by mask 0x180, which sets nameInput's text.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared together under the lock, so setter calls made during this
            // pass set new bits for the next one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All bound values are read into locals once, so every view in this pass sees the same
        // snapshot.
        java.lang.Boolean checked = mChecked;
        boolean checkedUnboxed = false;
        java.lang.String signature = mSignature;
        ProfileEditFragment user = mUser;
        java.lang.String nickname = mNickname;
        java.lang.String address = mAddress;
        java.lang.String name = mName;
        java.lang.String email = mEmail;
        RegisterClickListener userNickNameAndRegister = null;
        LoginClickListenerImpl userWeightAndLogin = null;
        BackClickListenerImpl userOnSubmitClickAndBack = null;
        CancelClickListenerImpl userGenderAndCancel = null;
        ResetClickListenerImpl userBirthDateAndReset = null;
        SubmitClickListenerImpl userHeightAndSubmit = null;

        // Mask 0x102 is the checked bit 0x2 or invalidateAll 0x100. A null checked unboxes to
        // false, which leaves saveButton disabled.
        if ((dirtyFlags & 0x102L) != 0) {
            checkedUnboxed = ViewDataBinding.safeUnbox(checked);
        }
        // Mask 0x108 is the user bit or invalidateAll. With a null user, all six listener locals
        // stay null.
        if ((dirtyFlags & 0x108L) != 0) {
                if (user != null) {
                    // Each listener is created on first use, then reused. setValue points it at
                    // the current user and returns it.
                    userNickNameAndRegister = (((mUserNickNameAndRegister == null) ? (mUserNickNameAndRegister = new RegisterClickListener()) : mUserNickNameAndRegister).setValue(user));
                    userWeightAndLogin = (((mUserWeightAndLogin == null) ? (mUserWeightAndLogin = new LoginClickListenerImpl()) : mUserWeightAndLogin).setValue(user));
                    userOnSubmitClickAndBack = (((mUserOnSubmitClickAndBack == null) ? (mUserOnSubmitClickAndBack = new BackClickListenerImpl()) : mUserOnSubmitClickAndBack).setValue(user));
                    userGenderAndCancel = (((mUserGenderAndCancel == null) ? (mUserGenderAndCancel = new CancelClickListenerImpl()) : mUserGenderAndCancel).setValue(user));
                    userBirthDateAndReset = (((mUserBirthDateAndReset == null) ? (mUserBirthDateAndReset = new ResetClickListenerImpl()) : mUserBirthDateAndReset).setValue(user));
                    userHeightAndSubmit = (((mUserHeightAndSubmit == null) ? (mUserHeightAndSubmit = new SubmitClickListenerImpl()) : mUserHeightAndSubmit).setValue(user));
                }
        }

        // Runs even when user is null, so the null listeners remove any earlier click handlers.
        if ((dirtyFlags & 0x108L) != 0) {
            // Click pairing: emailInput opens the birth date picker, saveButton submits, phoneInput
            // picks gender, addressInput picks nickname, nameInput picks weight,
            // signatureInput picks height.
            this.emailInput.setOnClickListener(userBirthDateAndReset);
            this.saveButton.setOnClickListener(userOnSubmitClickAndBack);
            this.phoneInput.setOnClickListener(userGenderAndCancel);
            this.addressInput.setOnClickListener(userNickNameAndRegister);
            this.nameInput.setOnClickListener(userWeightAndLogin);
            this.signatureInput.setOnClickListener(userHeightAndSubmit);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // Text pairing: emailInput shows nickname, phoneInput shows signature, addressInput shows
            // address, nameInput shows email, and signatureInput shows name.
            TextViewBindingAdapter.setText(this.emailInput, nickname);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.saveButton.setEnabled(checkedUnboxed);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, signature);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, address);
        }
        // For example, after only setEmail the flags are 0x80. 0x80 & 0x180 is nonzero, so
        // nameInput updates, while 0x80 & 0x140 is 0, so signatureInput keeps its text.
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, email);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.signatureInput, name);
        }
        // Runs the included action bar's pending bindings in this same pass, after this layout's
        // views.
        executeBindingsOn(actionBar);
    }
    // Listener Stub Implementations

    public static class SubmitClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Each listener class holds the fragment in value and forwards the clicked view to one
         * fragment method. setValue returns null for a null fragment, so no listener is attached
         * then.
         */
        public ProfileEditFragment value;
        public SubmitClickListenerImpl setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to signatureInput.
            this.value.pickHeight(arg0); 
        }
    }
    public static class ResetClickListenerImpl implements android.view.View.OnClickListener{
        public ProfileEditFragment value;
        public ResetClickListenerImpl setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to emailInput.
            this.value.pickBirthDate(arg0); 
        }
    }
    public static class CancelClickListenerImpl implements android.view.View.OnClickListener{
        public ProfileEditFragment value;
        public CancelClickListenerImpl setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to phoneInput.
            this.value.pickGender(arg0); 
        }
    }
    public static class BackClickListenerImpl implements android.view.View.OnClickListener{
        public ProfileEditFragment value;
        public BackClickListenerImpl setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to saveButton.
            this.value.onSubmitClick(arg0); 
        }
    }
    public static class LoginClickListenerImpl implements android.view.View.OnClickListener{
        public ProfileEditFragment value;
        public LoginClickListenerImpl setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to nameInput.
            this.value.pickWeight(arg0); 
        }
    }
    public static class RegisterClickListener implements android.view.View.OnClickListener{
        public ProfileEditFragment value;
        public RegisterClickListener setValue(ProfileEditFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this class to addressInput.
            this.value.pickNickName(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): checked
        flag 2 (0x4L): signature
        flag 3 (0x8L): user
        flag 4 (0x10L): nickname
        flag 5 (0x20L): address
        flag 6 (0x40L): name
        flag 7 (0x80L): email
        flag 8 (0x100L): invalidateAll
    flag mapping end*/
}
