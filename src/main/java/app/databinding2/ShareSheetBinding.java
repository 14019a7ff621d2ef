/*
 * Abstract binding for the bottom_sheet_share layout, holding a ShareSheet for the layout's
 * bindings; a subclass supplies setShareActions. The inflate and bind overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those inflate or
 * bind bottom_sheet_share and cast the result to ShareSheetBinding.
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

import app.captcha.ShareSheet;

import com.dralafen.pro.R;

public abstract class ShareSheetBinding extends ViewDataBinding {
  /**
   * Returned unchanged by getShareActions.
   */
  @Bindable
  public ShareSheet mShareActions;

  public ShareSheetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShareActions(@Nullable ShareSheet shareActions);

  @Nullable
  public ShareSheet getShareActions() {
    return mShareActions;
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with a non-null root and true the new view is added to
    // that root at once.
    return ViewDataBinding.<ShareSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_share, root, attachToRoot, component);
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShareSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_share, null, false, component);
  }

  public static ShareSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShareSheetBinding)bind(component, view, R.layout.bottom_sheet_share);
  }
}
