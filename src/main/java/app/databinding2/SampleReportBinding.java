/*
 * Binding for layout_sample_report. It holds the report row, the root layout and a bindable
 * ReportFragment model whose setter a subclass implements. The inflate overloads pass the layout
 * id to inflateInternal, and bind wraps an existing view; the short overloads fill in
 * DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.ReportFragment;
import com.dralafen.pro.R;

public abstract class SampleReportBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout reportLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  public ReportFragment mModel;

  /**
   * reportLayout comes first and rootLayout second; the subclass reads them from bindings slots 2
   * and 0.
   */
  public SampleReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout reportLayout, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reportLayout = reportLayout;
    this.rootLayout = rootLayout;
  }

  /**
   * The implementation records the model as dirty and binds it on the next pass.
   */
  public abstract void setModel(@Nullable ReportFragment model);

  @Nullable
  public ReportFragment getModel() {
    return mModel;
  }

  @NonNull
  public static SampleReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SampleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root is not attached and its XML layout params are not
    // applied.
    return ViewDataBinding.<SampleReportBinding>inflateInternal(inflater, R.layout.layout_sample_report,
      null, false, component);
  }

  @NonNull
  public static SampleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SampleReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SampleReportBinding>inflateInternal(inflater, R.layout.layout_sample_report, parent, attachToParent, component);
  }

  public static SampleReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SampleReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_sample_report.
    return (SampleReportBinding)bind(component, view, R.layout.layout_sample_report);
  }
}
