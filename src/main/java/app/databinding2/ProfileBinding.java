/*
 * Abstract binding for the fragment_profile layout. It exposes one button, two image views, an
 * included ActionBarBinding toolbar, five included LabelValueBinding rows, and a ProfileFragment
 * view model. The constructor stores every view and registers each included binding with this one;
 * setViewModel is left to a subclass. The inflate and bind overloads without a component forward
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind
 * fragment_profile and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.ProfileFragment;

import com.dralafen.pro.R;

public abstract class ProfileBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding toolbarBinding;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LabelValueBinding itemFirst;

  @NonNull
  public final LabelValueBinding itemFifth;

  @NonNull
  public final LabelValueBinding itemFourth;

  @NonNull
  public final LabelValueBinding itemSecond;

  @NonNull
  public final LabelValueBinding itemThird;

  /**
   * Returned unchanged by getViewModel.
   */
  @Bindable
  public ProfileFragment mViewModel;

  /**
   * The parameter order differs from the field order, and callers must follow it exactly. Swapping
   * two LabelValueBinding or ImageView arguments would compile but put the views in the wrong
   * fields.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding toolbarBinding, ImageView leftImage, ImageView rightImage,
      LabelValueBinding itemFirst, LabelValueBinding itemFifth, LabelValueBinding itemFourth,
      Button button, LabelValueBinding itemSecond, LabelValueBinding itemThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    // setContainedBinding makes this binding the container of the included one, so the included
    // binding's rebinds run as part of this one. The button and image views are plain views and
    // need no such call.
    setContainedBinding(this.toolbarBinding);
    this.button = button;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.itemFirst = itemFirst;
    setContainedBinding(this.itemFirst);
    this.itemFifth = itemFifth;
    setContainedBinding(this.itemFifth);
    this.itemFourth = itemFourth;
    setContainedBinding(this.itemFourth);
    this.itemSecond = itemSecond;
    setContainedBinding(this.itemSecond);
    this.itemThird = itemThird;
    setContainedBinding(this.itemThird);
  }

  public abstract void setViewModel(@Nullable ProfileFragment viewModel);

  @Nullable
  public ProfileFragment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  public static ProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
