/*
 * Binds the item_device_list layout, holding its CheckBox and a bindable DeviceEntity. getDevice
 * returns the stored mDevice field, while setDevice is abstract, so a subclass decides how a new
 * device updates the views. Every inflate and bind overload forwards to ViewDataBinding with
 * R.layout.item_device_list, and the shorter ones supply DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.entity.DeviceEntity;

public abstract class DeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  /**
   * Starts as null, and getDevice returns it unchanged.
   */
  @Bindable
  public DeviceEntity mDevice;

  public DeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
  }

  public abstract void setDevice(@Nullable DeviceEntity device);

  @Nullable
  public DeviceEntity getDevice() {
    return mDevice;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.item_device_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attachToRoot, so the returned binding's root is not yet in
    // any view tree.
    return ViewDataBinding.<DeviceItemBinding>inflateInternal(inflater, R.layout.item_device_list, null, false, component);
  }

  public static DeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under item_device_list and casts it to this type.
    return (DeviceItemBinding)bind(component, view, R.layout.item_device_list);
  }
}
