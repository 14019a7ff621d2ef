/*
 * Gives typed access to the views of the activity_search_device layout (a FrameLayout container
 * and a close ImageButton) and to one bindable SearchDeviceActivity variable. Callers get an
 * instance from the static inflate or bind methods, and every one of them ends in ViewDataBinding
 * with R.layout.activity_search_device. setActivity is abstract: the concrete subclass stores the
 * value, marks it dirty and schedules a rebind.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

public abstract class ActivitySearchDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageButton ibClose;

  /**
   * Write this only through setActivity. Assigning the field directly marks nothing dirty, so no
   * view is updated.
   */
  @Bindable
  public SearchDeviceActivity mActivity;

  public ActivitySearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageButton ibClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ibClose = ibClose;
  }

  public abstract void setActivity(@Nullable SearchDeviceActivity activity);

  @Nullable
  public SearchDeviceActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent registered with DataBindingUtil. Bindings made
    // through this overload use whatever component is registered there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here. inflateInternal inflates this layout id and returns the
    // binding the data binding library associates with it.
    return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchDeviceBinding>inflateInternal(inflater, R.layout.activity_search_device, null, false, component);
  }

  @Nullable
  @Deprecated
  public static ActivitySearchDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_search_device. This overload is marked
    // @Nullable, unlike the default-component bind above.
    return (ActivitySearchDeviceBinding)bind(component, view, R.layout.activity_search_device);
  }
}
