/*
 * Binds the dialog_edit_text layout: it holds the container, divider and input views plus seven
 * @Bindable values (hint, item, errorText, title, subtitle, text, actionView) that a concrete
 * subclass pushes into those views. Each setter is abstract, so the subclass decides how a change
 * is recorded and when a rebind is scheduled, while each getter just returns the stored field. The
 * static inflate and bind helpers all end in the library's inflateInternal or bind with
 * R.layout.dialog_edit_text and cast the result to this type.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

public abstract class DialogEditTextBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText input;

  /**
   * These fields are public and the subclass setters write them directly; in InputLineBinding,
   * assigning one without its setter sets no dirty bit, so the view only changes on a later full
   * rebind.
   */
  @Bindable
  public String hint;

  @Bindable
  public app.captcha.EditTextDialog item;

  @Bindable
  public String errorText;

  @Bindable
  public String title;

  @Bindable
  public String subtitle;

  @Bindable
  public String text;

  @Bindable
  public View actionView;

  /**
   * Receives views the subclass has already picked out of its bindings array; _localFieldCount
   * goes straight to ViewDataBinding as the number of observable fields it tracks.
   */
  public DialogEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View divider, AppCompatEditText input) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.input = input;
  }

  /**
   * Abstract so the concrete binding chooses the dirty bit and property id for the hint; getHint
   * only reads back the field.
   */
  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return hint;
  }

  public abstract void setItem(@Nullable app.captcha.EditTextDialog item);

  @Nullable
  public app.captcha.EditTextDialog getItem() {
    return item;
  }

  public abstract void setErrorText(@Nullable String errorText);

  @Nullable
  public String getErrorText() {
    return errorText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return text;
  }

  public abstract void setActionView(@Nullable View actionView);

  @Nullable
  public View getActionView() {
    return actionView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component and no parent, so the returned root view is not attached
    // to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes the binding class made for R.layout.dialog_edit_text extends this type; any
    // other class would throw ClassCastException here.
    return (DialogEditTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogEditTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_edit_text, null, false, component);
  }

  /**
   * Reuses a view already inflated from dialog_edit_text instead of inflating a new one.
   */
  public static DialogEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogEditTextBinding)bind(component, view, R.layout.dialog_edit_text);
  }
}
