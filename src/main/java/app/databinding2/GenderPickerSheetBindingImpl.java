/*
 * Concrete gender picker binding. The constructor maps the layout's views into an array, hands
 * three of them to the parent and then marks everything dirty. setModel, or setVariable with id
 * 18, stores the model and ORs in a dirty bit. executeBindings later snapshots and clears the bits
 * under a lock, and if any of them is set it points two cached click listeners at the model and
 * attaches them to the option texts.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.captcha.GenderPickerDialog;
import com.dralafen.pro.R;

public class GenderPickerSheetBindingImpl extends GenderPickerSheetBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the wheel is found by id, at slot 3 of the four slots; slots 0 to 2 hold the root
    // layout and the two option texts.
    sViewsWithIds.put(R.id.wheelview, 3);
  }

  // views
  @NonNull
  public final android.widget.RelativeLayout mboundView0;
  // variables
  public GenderPickerSheetBindingImpl.FirstClickListener mModelOnConfirmClick2;
  public GenderPickerSheetBindingImpl.SecondClickListener mModelOnCancelClickAndroidView;

  public GenderPickerSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public GenderPickerSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      ,(android.widget.TextView) bindings[1]
      ,(android.widget.TextView) bindings[2]
      ,(com.contrarywind.view.WheelView) bindings[3]
      );
    this.optionOneText.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.optionTwoText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means a full refresh. executeBindings tests the mask 0x3, so the first pass
        // after construction always attaches the listeners.
        mDirtyFlags = 0x2L;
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
    // 18 is the id of the model variable
    if (18 == variableId) {
      setModel((GenderPickerDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable GenderPickerDialog Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x1 marks a model change. It is ORed in so that a pending full refresh (0x2) is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and zeroed inside one lock. A setModel that lands during binding
      // therefore sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GenderPickerSheetBindingImpl.FirstClickListener modelOnConfirmOptionTwoTextAndroidViewI = null;
    GenderPickerDialog model = mModel;
    GenderPickerSheetBindingImpl.SecondClickListener modelOnCancelOptionOneTextAndroidView = null;

    if((dirtyFlags & 0x3L) != 0) {

        // With a null model both locals stay null, so the calls below remove any listeners left
        // from an earlier model.
        if (model != null) {
            modelOnConfirmOptionTwoTextAndroidViewI = ((mModelOnConfirmClick2 == null) ? (mModelOnConfirmClick2 = new GenderPickerSheetBindingImpl.FirstClickListener()) : mModelOnConfirmClick2).setValue(model);
            modelOnCancelOptionOneTextAndroidView = ((mModelOnCancelClickAndroidView == null) ? (mModelOnCancelClickAndroidView = new GenderPickerSheetBindingImpl.SecondClickListener()) : mModelOnCancelClickAndroidView).setValue(model);

        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Option one forwards to onCancelClick and option two to onConfirmClick, the reverse of
        // what the listener class names suggest.
        this.optionOneText.setOnClickListener(modelOnCancelOptionOneTextAndroidView);
        this.optionTwoText.setOnClickListener(modelOnConfirmOptionTwoTextAndroidViewI);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  public static class FirstClickListener implements android.view.View.OnClickListener{
    public GenderPickerDialog value;
    public FirstClickListener setValue(GenderPickerDialog value) {
      this.value = value;
      // Returning null for a null model lets the result go straight to setOnClickListener and
      // clear it.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onConfirmClick(arg0); 
    }
}
  public static class SecondClickListener implements android.view.View.OnClickListener{
    public GenderPickerDialog value;
    public SecondClickListener setValue(GenderPickerDialog value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.onCancelClick(arg0); 
    }
}
}
