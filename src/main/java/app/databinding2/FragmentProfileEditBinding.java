/*
 * Declares the typed handle for the profile edit fragment layout. It exposes the included action
 * bar binding, a save button and five AppCompatEditText inputs, and it keeps seven bindable
 * values. Subclasses implement each setter to store its value and rebind; the getters return the
 * stored fields, which stay null until they are set. Construction links the included action bar to
 * this binding. The static inflate and bind methods resolve instances from
 * R.layout.fragment_profile_edit, filling in the default binding component when the caller gives
 * none.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.login.verifycode.ProfileEditFragment;
import com.dralafen.pro.R;

public abstract class FragmentProfileEditBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding actionBar;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatEditText addressInput;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText signatureInput;

  @Bindable
  protected String mEmail;

  /**
   * Unlike the other values this one is a boxed Boolean, so null is a third state, separate from
   * true and false.
   */
  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected String mNickname;

  @Bindable
  protected String mAddress;

  /**
   * Holds a ProfileEditFragment instance rather than plain text; it stays null until setUser has
   * run.
   */
  @Bindable
  protected ProfileEditFragment mUser;

  @Bindable
  protected String mName;

  @Bindable
  protected String mSignature;

  public FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding actionBar, AppCompatEditText emailInput, Button saveButton,
      AppCompatEditText phoneInput, AppCompatEditText addressInput, AppCompatEditText nameInput,
      AppCompatEditText signatureInput) {
    // The base class must be set up before the view fields are assigned, because
    // setContainedBinding below is a ViewDataBinding method acting on this instance.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    // Registers the included action bar binding as contained by this one, so rebind requests from
    // the action bar are routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.actionBar);
    this.emailInput = emailInput;
    this.saveButton = saveButton;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.nameInput = nameInput;
    this.signatureInput = signatureInput;
  }

  /**
   * Each abstract setter here pairs with a getter below that returns the same protected field; the
   * implementation decides how the change reaches the views.
   */
  public abstract void setEmail(@Nullable String email);

  @Nullable
  public String getEmail() {
    return mEmail;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  public abstract void setNickname(@Nullable String nickname);

  @Nullable
  public String getNickname() {
    return mNickname;
  }

  public abstract void setAddress(@Nullable String address);

  @Nullable
  public String getAddress() {
    return mAddress;
  }

  public abstract void setUser(@Nullable ProfileEditFragment user);

  @Nullable
  public ProfileEditFragment getUser() {
    return mUser;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setSignature(@Nullable String signature);

  @Nullable
  public String getSignature() {
    return mSignature;
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice but supplies the default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Every inflate overload ends here or in the detached variant below, so all of them produce a
    // binding for the same layout resource.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_edit, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent, so the root view is not attached and no parent is used to build its
    // layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profile_edit, null, false, component);
  }

  public static FragmentProfileEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for views inflated from R.layout.fragment_profile_edit.
    return (FragmentProfileEditBinding)bind(component, view, R.layout.fragment_profile_edit);
  }
}
