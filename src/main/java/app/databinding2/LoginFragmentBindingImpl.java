/*
 * Concrete login binding that also drives the included action bar binding. The constructor maps
 * five views, with slot 3 holding the action_bar include and slot 4 the title found by id. It also
 * reserves one observed local field for the include. A model change sets bit 0x2 and requests a
 * rebind. executeBindings then attaches cached click listeners to the login button and logo image,
 * and at the end always runs the include's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on the include.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.login.verifycode.LoginFragment;
import com.dralafen.pro.R;

public class LoginFragmentBindingImpl extends LoginFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The action_bar include sits under root index 0 and fills bindings slot 3, which becomes
    // actionBarBinding.
    sIncludes.setIncludes(0, 
        new String[] {"action_bar"},
        new int[] {3},
        new int[] {R.layout.action_bar});
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.text, 4);
  }

  // views
  @NonNull
  public final android.widget.RelativeLayout mboundView0;
  // variables
  public LoginFragmentBindingImpl.PrimaryClickListener mModelOnWechatLoginClickViewsOne;
  public LoginFragmentBindingImpl.SecondClickListener mModelOnCloseClickLogoImageAndroi;

  public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves field 0 for the action bar binding, which onFieldChange
    // later receives.
    super(bindingComponent, root, 1
      ,(ActionBarBinding) bindings[3]
      ,(android.widget.Button) bindings[2]
      ,(android.widget.ImageView) bindings[1]
      ,(android.widget.TextView) bindings[4]
      );
    this.loginButton.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.logoImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit here, because 0x1 is used for the action bar and 0x2 for the
        // model.
        mDirtyFlags = 0x4L;
    }
    // The child is invalidated too, so a full refresh also redraws the action bar.
    actionBarBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts as pending for this binding.
    if (actionBarBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 18 is the id of the model variable
    if (18 == variableId) {
      setModel((LoginFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable LoginFragment Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the included action bar; any other local field is ignored.
        return onModelChanged((ActionBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onModelChanged(ActionBarBinding View, int fieldId) {
    switch (fieldId) {
      // field id 0 stands for a change of all properties
      case 0: {
        synchronized(this) {
            // Only field id 0 (all properties) sets this bit; other ids return false. The bit is
            // outside the 0x6 mask, so it leaves the listeners untouched.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down makes the include observe under the same lifecycle as this layout.
    this.actionBarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginFragment model = mModel;
    LoginFragmentBindingImpl.PrimaryClickListener modelOnWechatLoginClickViewsOne = null;
    LoginFragmentBindingImpl.SecondClickListener modelOnCloseClickLogoImageAndroi = null;

    // The mask 0x6 covers a model change (0x2) and a full refresh (0x4).
    if((dirtyFlags & 0x6L) != 0) {

        if (model != null) {
            // With a null model both locals stay null, so the button and logo lose any earlier
            // listeners.
            modelOnCloseClickLogoImageAndroi = ((mModelOnCloseClickLogoImageAndroi == null) ? (mModelOnCloseClickLogoImageAndroi = new LoginFragmentBindingImpl.SecondClickListener()) : mModelOnCloseClickLogoImageAndroi).setValue(model);
            modelOnWechatLoginClickViewsOne = ((mModelOnWechatLoginClickViewsOne == null) ? (mModelOnWechatLoginClickViewsOne = new LoginFragmentBindingImpl.PrimaryClickListener()) : mModelOnWechatLoginClickViewsOne).setValue(model);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // The login button forwards to the model's login handler, and the logo image forwards to
        // onCloseClick.
        this.loginButton.setOnClickListener(modelOnWechatLoginClickViewsOne);
        this.logoImage.setOnClickListener(modelOnCloseClickLogoImageAndroi);
    }
    // This runs on every pass, after the listener step, so the action bar still binds when neither
    // local bit was set.
    executeBindingsOn(actionBarBinding);
  }
  // callback impls
  public static class SecondClickListener implements android.view.View.OnClickListener{
    public LoginFragment value;
    public SecondClickListener setValue(LoginFragment value) {
      this.value = value;
      // A null model makes this return null, which clears the view's listener instead of keeping a
      // dangling one.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onCloseClick(arg0); 
    }
}
  public static class PrimaryClickListener implements android.view.View.OnClickListener{
    public LoginFragment value;
    public PrimaryClickListener setValue(LoginFragment value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onWechatLoginClick(arg0); 
    }
}
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
