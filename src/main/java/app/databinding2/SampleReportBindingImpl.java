/*
 * Concrete sample report binding. It maps three views, keeps the inner linear layout from slot 1
 * as its own field, and attaches one click listener to it that calls the model's showSample.
 * setModel stores the model, sets bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings clears the flags under a lock and rebinds the listener when either bit is set.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.profile.ReportFragment;
import com.dralafen.pro.R;

public class SampleReportBindingImpl extends SampleReportBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // llReport, found by id, fills slot 2 and becomes reportLayout. The click listener goes to
    // mboundView1 at slot 1, not to this view.
    sViewsWithIds.put(R.id.llReport, 2);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout mboundView1;
  // variables
  public SampleReportBindingImpl.ReportClickListener mModelOnSampleClickLlReportAndroidVi;

  public SampleReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: 0 is the root, 1 the clickable layout and 2 the report layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public SampleReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      ,(android.widget.LinearLayout) bindings[2]
      ,(android.widget.RelativeLayout) bindings[0]
      );
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The field initializer has already run by this point, so this replaces the all-ones value
    // with the full-refresh bit 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // The cast throws ClassCastException if id 18 carries a value that is not a ReportFragment.
      setModel((ReportFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable ReportFragment Model) {
    this.mModel = Model;
    synchronized(this) {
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
      dirtyFlags = mDirtyFlags;
      // Zeroing the flags while holding the lock means a concurrent setModel sets a new bit and
      // gets its own pass.
      mDirtyFlags = 0;
    }
    ReportFragment model = mModel;
    SampleReportBindingImpl.ReportClickListener modelOnSampleClickLlReportAndroidVi = null;

    if((dirtyFlags & 0x3L) != 0) {

        if (model != null) {
            // The cached listener is reused, and only its target is swapped. For a null model,
            // setValue returns null and the next line removes the listener.
            modelOnSampleClickLlReportAndroidVi = ((mModelOnSampleClickLlReportAndroidVi == null) ? (mModelOnSampleClickLlReportAndroidVi = new SampleReportBindingImpl.ReportClickListener()) : mModelOnSampleClickLlReportAndroidVi).setValue(model);

        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.mboundView1.setOnClickListener(modelOnSampleClickLlReportAndroidVi);
    }
  }
  // callback impls
  public static class ReportClickListener implements android.view.View.OnClickListener{
    public ReportFragment value;
    public ReportClickListener setValue(ReportFragment value) {
      this.value = value;
      // Returning null on a null model keeps the view from holding a listener with no target.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
        this.value.showSample(arg0); 
    }
}
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
