/*
 * Exposes the single TextView of the item_selector_value layout and one bindable String. setText
 * is abstract: the subclass stores the string, marks it dirty and schedules a rebind that shows it
 * in tvItem. Instances come from the static inflate and bind methods, all ending in
 * ViewDataBinding with R.layout.item_selector_value.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class ItemSelectorValueBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  /**
   * Written through setText so the change reaches tvItem. Assigning it directly only changes what
   * getText returns.
   */
  @Bindable
  public String mText;

  public ItemSelectorValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static ItemSelectorValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectorValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false. This suits list rows, which are attached by the owning
    // adapter.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectorValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectorValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with R.layout.item_selector_value.
    return ViewDataBinding.<ItemSelectorValueBinding>inflateInternal(inflater, R.layout.item_selector_value, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectorValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectorValueBinding>inflateInternal(inflater, R.layout.item_selector_value, null, false, component);
  }

  @Nullable
  @Deprecated
  public static ItemSelectorValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from item_selector_value. This overload is @Nullable, unlike
    // bind(View).
    return (ItemSelectorValueBinding)bind(component, view, R.layout.item_selector_value);
  }
}
