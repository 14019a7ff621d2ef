/*
 * Declares the layout-specific base binding for R.layout.fragment_report. It holds the layout's
 * view references and two contained bindings, and exposes five bindable variables through getters
 * and abstract setters that a concrete subclass implements. The static inflate and bind methods
 * delegate to ViewDataBinding's inflateInternal and bind with that layout and cast the result to
 * this type. The short overloads supply DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BindingListAdapter;
import app.ui.base.ItemClickListener;

import com.dralafen.pro.R;
import com.pellavex.dralafen.view.PinnedRecyclerView;

public abstract class ReportFragmentBinding2 extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding titleBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PinnedRecyclerView pinnedList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SampleReportBinding footerBinding;

  @NonNull
  public final TextView emptyView;

  /**
   * Backing fields for the bindable variables. The getters below return whatever was last stored,
   * or null before any store.
   */
  @Bindable
  public PinnedRecyclerView.PinnedHeaderAdapter mHeaderAdapter;

  @Bindable
  public ItemClickListener mFilterModel;

  @Bindable
  public BindingListAdapter mItemModel;

  @Bindable
  public ItemClickListener mSortModel;

  @Bindable
  public String mTitle;

  public ReportFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding titleBar, TextView titleView, ProgressBar progressBar,
      PinnedRecyclerView pinnedList, RecyclerView recyclerView, SampleReportBinding footerBinding,
      TextView emptyView) {
    // _localFieldCount comes from the subclass and sizes the observed fields the base class
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    // Registers titleBar as contained in this binding, so its rebind requests are routed through
    // this one.
    setContainedBinding(this.titleBar);
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.pinnedList = pinnedList;
    this.recyclerView = recyclerView;
    this.footerBinding = footerBinding;
    // footerBinding is registered the same way.
    setContainedBinding(this.footerBinding);
    this.emptyView = emptyView;
  }

  /**
   * Implemented by the concrete subclass; getHeaderAdapter reads mHeaderAdapter directly.
   */
  public abstract void setHeaderAdapter(@Nullable PinnedRecyclerView.PinnedHeaderAdapter headerAdapter);

  @Nullable
  public PinnedRecyclerView.PinnedHeaderAdapter getHeaderAdapter() {
    return mHeaderAdapter;
  }

  public abstract void setFilterModel(@Nullable ItemClickListener filterModel);

  @Nullable
  public ItemClickListener getFilterModel() {
    return mFilterModel;
  }

  public abstract void setItemModel(@Nullable BindingListAdapter itemModel);

  @Nullable
  public BindingListAdapter getItemModel() {
    return mItemModel;
  }

  public abstract void setSortModel(@Nullable ItemClickListener sortModel);

  @Nullable
  public ItemClickListener getSortModel() {
    return mSortModel;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ReportFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates fragment_report under root, attaching only if attachToRoot is true, using the
    // default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReportFragmentBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast holds only if the binding created for fragment_report is this type or a subclass of
    // it.
    return (ReportFragmentBinding2)inflateInternal(inflater, R.layout.fragment_report, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ReportFragmentBinding2)inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds an already inflated fragment_report view hierarchy using the default component.
   */
  public static ReportFragmentBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportFragmentBinding2 bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Uses the same layout id as inflate, so the view must be the root of a fragment_report
    // hierarchy.
    return (ReportFragmentBinding2)bind(bindingComponent, view, R.layout.fragment_report);
  }
}
