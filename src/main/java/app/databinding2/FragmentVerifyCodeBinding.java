/*
 * Binds the fragment_verify_code layout: a timer label, a submit button, code and phone inputs, an
 * agree radio button and an included action-bar layout that has its own binding. Six @Bindable
 * values are stored here, two of them Boolean objects so they can be null as well as true or
 * false, and a concrete subclass implements the setters that record changes and update views. The
 * inflate overloads end in inflateInternal with R.layout.fragment_verify_code, and bind casts the
 * binding of an already inflated view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class FragmentVerifyCodeBinding extends ViewDataBinding {
  @Bindable
  protected String mCode;

  @Bindable
  protected app.login.verifycode.VerifyCodeFragment mSelectedOption;

  @Bindable
  protected String mText;

  @Bindable
  protected String mHint;

  /**
   * Boxed, so until setVisibleFlag is called getVisibleFlag returns null rather than false; the
   * same holds for mEnabledFlag.
   */
  @Bindable
  protected java.lang.Boolean mVisibleFlag;

  @Bindable
  protected java.lang.Boolean mEnabledFlag;

  /**
   * A binding object for the included layout rather than a plain view; its own views are reached
   * through that binding's fields.
   */
  @NonNull
  public final ActionBarBinding includedLayout;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final RadioButton agreeCheckbox;

  @NonNull
  public final AppCompatEditText phoneInput;

  public FragmentVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includedLayout, TextView timerText, Button submitButton,
      AppCompatEditText codeInput, RadioButton agreeCheckbox, AppCompatEditText phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    // Registers the included binding with this one so its rebind requests are routed through this
    // parent; it has to follow the assignment above, since it reads the field.
    setContainedBinding(this.includedLayout);
    this.timerText = timerText;
    this.submitButton = submitButton;
    this.codeInput = codeInput;
    this.agreeCheckbox = agreeCheckbox;
    this.phoneInput = phoneInput;
  }

  public abstract void setCode(@Nullable String code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  /**
   * Takes a fragment object as a bindable value; as with the other setters, the subclass decides
   * how the change is recorded.
   */
  public abstract void setSelectedOption(@Nullable app.login.verifycode.VerifyCodeFragment selectedOption);

  @Nullable
  public app.login.verifycode.VerifyCodeFragment getSelectedOption() {
    return mSelectedOption;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  public abstract void setVisibleFlag(@Nullable java.lang.Boolean visibleFlag);

  @Nullable
  public java.lang.Boolean getVisibleFlag() {
    return mVisibleFlag;
  }

  public abstract void setEnabledFlag(@Nullable java.lang.Boolean enabledFlag);

  @Nullable
  public java.lang.Boolean getEnabledFlag() {
    return mEnabledFlag;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVerifyCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_verify_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVerifyCodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_verify_code, null, false, component);
  }

  /**
   * Works on a view that already carries the fragment_verify_code layout and returns its binding
   * cast to this type.
   */
  public static FragmentVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVerifyCodeBinding)bind(component, view, R.layout.fragment_verify_code);
  }
}
