/*
 * Wraps the item_date_year layout, which has no view fields and exposes a single bindable string,
 * the year text. getYearText reads mYearText, while setYearText is abstract so that a subclass can
 * schedule the rebind. Every inflate and bind overload resolves to a ViewDataBinding call with
 * R.layout.item_date_year, and the shorter ones supply DataBindingUtil's default component.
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

import com.dralafen.pro.R;

public abstract class DateYearBinding extends ViewDataBinding {
  @Bindable
  public String mYearText;

  /**
   * Takes no view arguments because this base class keeps no view references.
   */
  public DateYearBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setYearText(@Nullable String yearText);

  @Nullable
  public String getYearText() {
    return mYearText;
  }

  @NonNull
  public static DateYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DateYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DateYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DateYearBinding>inflateInternal(inflater, R.layout.item_date_year, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DateYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller attaches the returned root.
    return ViewDataBinding.<DateYearBinding>inflateInternal(inflater, R.layout.item_date_year, null, false, component);
  }

  public static DateYearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DateYearBinding bind(@NonNull View view, @Nullable Object component) {
    return (DateYearBinding)bind(component, view, R.layout.item_date_year);
  }
}
