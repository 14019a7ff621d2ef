/*
 * Binding for the bottom_sheet_gender_picker layout. It keeps the wheel and the two option text
 * views as final fields, plus a bindable GenderPickerDialog model that a subclass fills in through
 * setModel. The inflate overloads all go through inflateInternal with the layout id, and bind
 * wraps a view already inflated from that layout. The shorter overloads of each supply
 * DataBindingUtil's default component. A caller inflates or binds first and then sets the model,
 * so that the next rebind can attach listeners.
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

import app.captcha.GenderPickerDialog;
import com.contrarywind.view.WheelView;
import com.dralafen.pro.R;

public abstract class GenderPickerSheetBinding extends ViewDataBinding {
  @NonNull
  public final WheelView genderWheel;

  @NonNull
  public final TextView optionOneText;

  @NonNull
  public final TextView optionTwoText;

  @Bindable
  public GenderPickerDialog mModel;

  /**
   * The subclass casts the views out of its mapped bindings array and passes them in this order:
   * option one, option two, wheel.
   */
  public GenderPickerSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView optionOneText, TextView optionTwoText, WheelView genderWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionOneText = optionOneText;
    this.optionTwoText = optionTwoText;
    this.genderWheel = genderWheel;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind rather than touching the
   * views at once.
   */
  public abstract void setModel(@Nullable GenderPickerDialog model);

  @Nullable
  public GenderPickerDialog getModel() {
    return mModel;
  }

  @NonNull
  public static GenderPickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenderPickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root comes back detached, and the layout
    // params from its XML are not applied.
    return ViewDataBinding.<GenderPickerSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_gender_picker,
      null, false, component);
  }

  @NonNull
  public static GenderPickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GenderPickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<GenderPickerSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet_gender_picker, parent, attachToParent, component);
  }

  public static GenderPickerSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenderPickerSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast assumes that
    // view was inflated from this layout.
    return (GenderPickerSheetBinding)bind(component, view, R.layout.bottom_sheet_gender_picker);
  }
}
