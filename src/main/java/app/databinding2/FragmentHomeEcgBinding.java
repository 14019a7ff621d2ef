/*
 * Gives typed access to the views of the fragment_home_ecg layout and to four bindable variables:
 * a String text, a FlashData presenter, a HomeEcgFragment ecgData and a View. The views are a
 * MyDashboardView, an RTSEcgView, an ImageButton, a RadioGroup, a TextView and two RadioButtons.
 * Each setter is abstract, so a concrete subclass stores the value and decides which views it
 * updates; the getters only return the stored field. Instances are created by the static inflate
 * and bind methods, which all pass R.layout.fragment_home_ecg to ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.dralafen.widget.RTSEcgView;
import com.pellavex.dralafen.view.MyDashboardView;
import app.device.HomeEcgFragment;
import app.model.FlashData;

public abstract class FragmentHomeEcgBinding extends ViewDataBinding {
  @NonNull
  public final MyDashboardView dashboard;

  @NonNull
  public final RTSEcgView ecgView;

  @NonNull
  public final ImageButton ib;

  @NonNull
  public final RadioGroup rgBtn;

  @NonNull
  public final TextView tvGainReport;

  @NonNull
  public final RadioButton tvStart;

  @NonNull
  public final RadioButton tvStop;

  @Bindable
  public String mText;

  @Bindable
  public FlashData mPresenter;

  @Bindable
  public HomeEcgFragment mEcgData;

  /**
   * getView returns this bound variable, not the layout root; use getRoot for the root.
   */
  @Bindable
  public View mView;

  /**
   * The views arrive already located in the inflated layout and are stored in the given order.
   */
  public FragmentHomeEcgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyDashboardView dashboard, RTSEcgView ecgView, ImageButton ib, RadioGroup rgBtn,
      TextView tvGainReport, RadioButton tvStart, RadioButton tvStop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashboard = dashboard;
    this.ecgView = ecgView;
    this.ib = ib;
    this.rgBtn = rgBtn;
    this.tvGainReport = tvGainReport;
    this.tvStart = tvStart;
    this.tvStop = tvStop;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setPresenter(@Nullable FlashData presenter);

  @Nullable
  public FlashData getPresenter() {
    return mPresenter;
  }

  public abstract void setEcgData(@Nullable HomeEcgFragment ecgData);

  @Nullable
  public HomeEcgFragment getEcgData() {
    return mEcgData;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static FragmentHomeEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeEcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeEcgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with R.layout.fragment_home_ecg.
    return ViewDataBinding.<FragmentHomeEcgBinding>inflateInternal(inflater, R.layout.fragment_home_ecg, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeEcgBinding>inflateInternal(inflater, R.layout.fragment_home_ecg, null, false, component);
  }

  @Nullable
  @Deprecated
  public static FragmentHomeEcgBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fragment_home_ecg. The cast assumes that
    // layout.
    return (FragmentHomeEcgBinding)bind(component, view, R.layout.fragment_home_ecg);
  }
}
