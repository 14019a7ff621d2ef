/*
 * Base binding for the bottom_sheet_picture_selector layout, holding the AvatarPickerSheet behind
 * the sheet's actions; a subclass supplies setActions. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component to their deprecated counterparts. Those call
 * ViewDataBinding.inflateInternal or bind with this layout id and return the result as this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.captcha.AvatarPickerSheet;

import com.dralafen.pro.R;

public abstract class PictureSelectorSheetBinding extends ViewDataBinding {
  /**
   * Read by the subclass when it binds. getActions returns it unchanged.
   */
  @Bindable
  public AvatarPickerSheet mActions;

  public PictureSelectorSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setActions(@Nullable AvatarPickerSheet actions);

  @Nullable
  public AvatarPickerSheet getActions() {
    return mActions;
  }

  @NonNull
  public static PictureSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PictureSelectorSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_picture_selector, root, attachToRoot, component);
  }

  @NonNull
  public static PictureSelectorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PictureSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // parent.
    return ViewDataBinding.<PictureSelectorSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_picture_selector, null, false, component);
  }

  public static PictureSelectorSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PictureSelectorSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (PictureSelectorSheetBinding)bind(component, view, R.layout.bottom_sheet_picture_selector);
  }
}
