/*
 * Gives typed access to the views of the fragment_home_connect layout (a connect Button and three
 * ImageViews) plus one bindable HomeConnectFragment variable. setViewModel is abstract: the
 * concrete subclass stores the fragment and schedules a rebind that sets a click listener on one
 * of the images. Callers obtain instances through the static inflate and bind methods, each ending
 * in ViewDataBinding with R.layout.fragment_home_connect.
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

import com.dralafen.pro.R;
import app.ui.home.HomeConnectFragment;

public abstract class FragmentHomeConnectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView tag;

  /**
   * Write this only through setViewModel. Assigning the field directly marks nothing dirty, so no
   * listener is updated.
   */
  @Bindable
  public HomeConnectFragment mViewModel;

  /**
   * Views are stored in the order received; the subclass picks each one out of its bindings array
   * before calling here.
   */
  public FragmentHomeConnectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConnect, ImageView ivLogo, ImageView iv, ImageView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnect = btnConnect;
    this.ivLogo = ivLogo;
    this.iv = iv;
    this.tag = tag;
  }

  public abstract void setViewModel(@Nullable HomeConnectFragment viewModel);

  @Nullable
  public HomeConnectFragment getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving the root detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with R.layout.fragment_home_connect.
    return ViewDataBinding.<FragmentHomeConnectBinding>inflateInternal(inflater, R.layout.fragment_home_connect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeConnectBinding>inflateInternal(inflater, R.layout.fragment_home_connect, null, false, component);
  }

  @Nullable
  @Deprecated
  public static FragmentHomeConnectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_home_connect. This overload is
    // @Nullable, unlike bind(View).
    return (FragmentHomeConnectBinding)bind(component, view, R.layout.fragment_home_connect);
  }
}
