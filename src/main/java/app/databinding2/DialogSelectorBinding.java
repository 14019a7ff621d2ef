/*
 * Binds the dialog_selector layout, exposing its RecyclerView and two @Bindable values: the
 * listener for a selected item and the list adapter. The setters are abstract, leaving dirty
 * tracking and the push into the RecyclerView to a concrete subclass, and the getters return the
 * stored fields. The static inflate overloads funnel into inflateInternal with
 * R.layout.dialog_selector, and bind attaches to a view already inflated from that layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dralafen.pro.R;

public abstract class DialogSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Protected, so only this class, its subclasses and the package can write it directly; other
   * callers go through setSelected, which is where a subclass records the change.
   */
  @Bindable
  protected app.ui.base.ItemClickListener mSelected;

  @Bindable
  protected app.ui.base.BindingListAdapter mItems;

  public DialogSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setSelected(@Nullable app.ui.base.ItemClickListener selected);

  @Nullable
  public app.ui.base.ItemClickListener getSelected() {
    return mSelected;
  }

  public abstract void setItems(@Nullable app.ui.base.BindingListAdapter items);

  @Nullable
  public app.ui.base.BindingListAdapter getItems() {
    return mItems;
  }

  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with a null parent and attachToRoot false, so the caller
    // must add the returned root view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_selector, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_selector, null, false, component);
  }

  public static DialogSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectorBinding)bind(component, view, R.layout.dialog_selector);
  }
}
