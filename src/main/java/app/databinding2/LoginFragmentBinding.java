/*
 * Binding for fragment_login. It exposes the login button, logo image, title text and an included
 * action bar binding, plus a bindable LoginFragment model that a subclass sets through setModel.
 * The inflate overloads pass the layout id to inflateInternal, and the short forms supply the
 * default component. bind wraps a view already inflated from this layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.login.verifycode.LoginFragment;
import com.dralafen.pro.R;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding actionBarBinding;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @Bindable
  public LoginFragment mModel;

  /**
   * The action bar argument is a binding object rather than a view, because that part of the
   * layout is an include.
   */
  public LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding actionBarBinding, Button loginButton, ImageView logoImage,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarBinding = actionBarBinding;
    // This registers this binding as the action bar's container, so the child's rebind requests
    // are routed through this binding instead of being scheduled on their own.
    setContainedBinding(this.actionBarBinding);
    this.loginButton = loginButton;
    this.logoImage = logoImage;
    this.titleText = titleText;
  }

  public abstract void setModel(@Nullable LoginFragment model);

  @Nullable
  public LoginFragment getModel() {
    return mModel;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the root stays detached until the caller adds it somewhere.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.fragment_login,
      null, false, component);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.fragment_login, parent, attachToParent, component);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginFragmentBinding)bind(component, view, R.layout.fragment_login);
  }
}
