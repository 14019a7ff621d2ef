/*
 * Declares the device screen layout's action button and device list, plus four bindable variables:
 * a list adapter, the button text, a presenter fragment and an item click listener named
 * listDecoration. Static helpers inflate that layout or bind an existing view, and return the
 * binding typed as this class. The abstract setters are implemented by the subclass, which applies
 * the values to the views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.pro.R;
import app.ui.base.BindingListAdapter;
import app.ui.base.ItemClickListener;
import app.ui.device.DeviceFragment;

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView deviceList;

  @Bindable
  public BindingListAdapter mAdapter;

  @Bindable
  public String mButtonText;

  @Bindable
  public DeviceFragment mPresenter;

  /**
   * Typed as ItemClickListener but named listDecoration. The subclass passes it to the list
   * through ListBindingAdapters.set rather than setting it on the list directly.
   */
  @Bindable
  public ItemClickListener mListDecoration;

  public FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RecyclerView deviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.deviceList = deviceList;
  }

  public abstract void setAdapter(@Nullable BindingListAdapter adapter);

  @Nullable
  public BindingListAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setButtonText(@Nullable String buttonText);

  @Nullable
  public String getButtonText() {
    return mButtonText;
  }

  public abstract void setPresenter(@Nullable DeviceFragment presenter);

  @Nullable
  public DeviceFragment getPresenter() {
    return mPresenter;
  }

  public abstract void setListDecoration(@Nullable ItemClickListener listDecoration);

  @Nullable
  public ItemClickListener getListDecoration() {
    return mListDecoration;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate variant ends here, inflating fragment_device with the given parent, attach
    // choice and binding component.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving the placement of the root to the caller.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_device and casts the result to this type.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
