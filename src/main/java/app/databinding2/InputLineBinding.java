/*
 * Concrete subclass of DialogEditTextBinding that pushes text, hint, title, subtitle and error
 * text into their views and wires title and subtitle clicks to the bound item. Each setter stores
 * its value, ORs a dirty bit into mDirtyFlags under the lock, notifies observers and requests a
 * rebind; executeBindings later takes and clears the mask and updates only the views whose bit, or
 * the 0x80 full-rebind bit, is set. The two listener objects are created once and then retargeted,
 * so binding a new item does not allocate new listeners.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dralafen.pro.R;

public class InputLineBinding extends DialogEditTextBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.input, 5);
    sViewsWithIds.put(R.id.line, 6);
  }
  // views
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView errorTextView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  // variables
  public ClickListener mItemSecondClickListener;
  public ClickListener2 mItemFirstClickListener;

  public InputLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and collects up to 7 views into an array; the indexes 0 to 6 used
    // below refer to that array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public InputLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[5]
        , (View) bindings[6]
        , (AppCompatEditText) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Each view's tag is cleared once the view is captured into its field, and setRootTag then
    // marks the root.
    this.rootLayout.setTag(null);
    this.errorTextView = (TextView) bindings[2];
    this.errorTextView.setTag(null);
    this.titleView = (TextView) bindings[3];
    this.titleView.setTag(null);
    this.subtitleView = (TextView) bindings[4];
    this.subtitleView.setTag(null);
    this.input.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first executeBindings fills every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids are matched against fixed numbers that the setters also pass to notifyPropertyChanged;
    // an unknown id returns false, and a value of the wrong type fails its cast with
    // ClassCastException.
    if (35 == variableId) {
      setText((String) variable);
    }
    else if (18 == variableId) {
      setItem((app.captcha.EditTextDialog) variable);
    }
    else if (20 == variableId) {
      setErrorText((String) variable);
    }
    else if (25 == variableId) {
      setSubtitle((String) variable);
    }
    else if (23 == variableId) {
      setTitle((String) variable);
    }
    else if (37 == variableId) {
      setActionView((View) variable);
    }
    else if (17 == variableId) {
      setHint((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String Text) {
    this.text = Text;
    synchronized(this) {
      // The lock keeps this read-modify-write from racing with executeBindings, which swaps the
      // mask to 0 under the same lock.
      mDirtyFlags |= 0x1L;
    }
    // Tells observers that property 35 changed; requestRebind then schedules executeBindings.
    notifyPropertyChanged(35);
    super.requestRebind();
  }
  @Override
  public void setItem(@Nullable app.captcha.EditTextDialog Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setErrorText(@Nullable String ErrorText) {
    this.errorText = ErrorText;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Override
  public void setSubtitle(@Nullable String Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public void setActionView(@Nullable View ActionView) {
    this.actionView = ActionView;
  }
  @Override
  public void setHint(@Nullable String Hint) {
    this.hint = Hint;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Reading and clearing the mask together means a setter that runs during this pass sets its
      // bit again and is applied on the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String text = this.text;
    app.captcha.EditTextDialog item = this.item;
    int errorTextViewViewTextEmptyViewVisibleViewGone = 0;
    java.lang.String errorText = this.errorText;
    java.lang.String subtitle = this.subtitle;
    ClickListener itemSecondClickListener = null;
    ClickListener2 itemFirstClickListener = null;
    java.lang.String title = this.title;
    java.lang.String hint = this.hint;
    boolean errorTextNull = false;

    // Example: setItem(x) alone leaves the mask at 0x2, so only this block and the listener block
    // below run; 0x2 shares no bit with 0x84, 0x90, 0x88, 0xc0 or 0x81, so text, title and error
    // views are left as they are.
    if ((dirtyFlags & 0x82L) != 0) {

      // With a null item both listeners stay null, so the setOnClickListener calls below remove
      // any earlier click handling.
      if (item != null) {
        // The listener is created once and kept in the field; setTarget returns that same
        // instance, now pointed at the new item.
        itemSecondClickListener = ((mItemSecondClickListener == null) ? (mItemSecondClickListener = new ClickListener()) : mItemSecondClickListener).setTarget(item);
        itemFirstClickListener = ((mItemFirstClickListener == null) ? (mItemFirstClickListener = new ClickListener2()) : mItemFirstClickListener).setTarget(item);
      }
    }
    if ((dirtyFlags & 0x84L) != 0) {

      errorTextNull = errorText == null;
      if ((dirtyFlags & 0x84L) != 0) {
        if (errorTextNull) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }

      // Only null hides the label; any non-null errorText makes it VISIBLE, and INVISIBLE still
      // keeps the label's space in the layout.
      errorTextViewViewTextEmptyViewVisibleViewGone = errorTextNull ? View.INVISIBLE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x84L) != 0) {

      TextViewBindingAdapter.setText(this.errorTextView, errorText);
      this.errorTextView.setVisibility(errorTextViewViewTextEmptyViewVisibleViewGone);
    }
    if ((dirtyFlags & 0x82L) != 0) {

      // Title clicks reach the item's onCancelClick and subtitle clicks its onConfirmClick,
      // through the two listener classes below.
      this.titleView.setOnClickListener(itemSecondClickListener);
      this.subtitleView.setOnClickListener(itemFirstClickListener);
    }
    if ((dirtyFlags & 0x90L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x88L) != 0) {

      TextViewBindingAdapter.setText(this.subtitleView, subtitle);
    }
    if ((dirtyFlags & 0xc0L) != 0) {

      this.input.setHint(hint);
    }
    if ((dirtyFlags & 0x81L) != 0) {

      // TextViewBindingAdapter.setText leaves the input alone when the new text has the same
      // content, so a rebind with unchanged text does not disturb what the user is editing.
      TextViewBindingAdapter.setText(this.input, text);
    }
  }
  // Listener Stub Implementations
  public static class ClickListener implements View.OnClickListener{
    public app.captcha.EditTextDialog value;
    public ClickListener setTarget(app.captcha.EditTextDialog value) {
      this.value = value;
      // Returning null for a null target lets the caller clear the view's listener instead of
      // installing one that points at nothing.
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.onCancelClick(arg0); 
    }
  }
  public static class ClickListener2 implements View.OnClickListener{
    public app.captcha.EditTextDialog value;
    public ClickListener2 setTarget(app.captcha.EditTextDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      this.value.onConfirmClick(arg0); 
    }
  }
  // dirty flag bits: 0x1 text, 0x2 item, 0x4 errorText, 0x8 subtitle, 0x10 title,
  // 0x40 hint, 0x80 full rebind, 0x100/0x200 errorText null branch
  public long mDirtyFlags = 0xffffffffffffffffL;
}
