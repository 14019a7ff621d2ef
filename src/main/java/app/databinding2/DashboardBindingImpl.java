/*
 * Binds an ECG dashboard layout to three inputs: a text for tvGainReport, a HomeEcgFragment whose
 * showExitDialog handles clicks on ib, and a FlashData whose current and total drive progressBar.
 * Each setter stores its value, sets one bit in mDirtyFlags and calls requestRebind.
 * executeBindings later takes and clears those bits under the lock, then updates only the views
 * whose mask meets a taken bit. Bit 0x10 is in every mask, so invalidateAll, which the constructor
 * calls, makes the first pass update all views. setView stores a value but sets no bit, so it
 * changes no view.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.device.HomeEcgFragment;
import app.model.FlashData;
import com.dralafen.pro.R;
import com.dralafen.widget.RTSEcgView;
import com.pellavex.dralafen.view.MyDashboardView;

public class DashboardBindingImpl extends FragmentHomeEcgBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout view ids to slots in the array that mapBindings fills. Slots 0 to 3 come
        // from the layout's binding tags. This table and the count of 9 must both agree with the
        // casts in the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dashboardView, 4);
        sViewsWithIds.put(R.id.radioGroup, 5);
        sViewsWithIds.put(R.id.zoomOut, 6);
        sViewsWithIds.put(R.id.zoomIn, 7);
        sViewsWithIds.put(R.id.ecgView, 8);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    // listeners
    public DashboardBindingImpl.PresenterClickListener presenterListener;

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                                                  sIncludes, sViewsWithIds));
    }
    // binding methods
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String java_lang_String_text = mText;
        HomeEcgFragment java_lang_Object_ecgData = mEcgData;
        PresenterClickListener presenterClickValue = null;
        FlashData device_flash_FlashData_presenter = mPresenter;
        // Mask 0x12 is ecgData (0x2) or a full rebind (0x10). With a null fragment the value stays
        // null, and ib loses its click handler below.
        if ((dirtyFlags & 0x12L) != 0 && java_lang_Object_ecgData != null) {
            // the listener is created once and reused
            if (presenterListener == null) {
                presenterListener = new PresenterClickListener();
            }
            presenterClickValue = presenterListener.setValue(java_lang_Object_ecgData);
        }

        int viewTotalViewCurrentViewVisible = 0;
        int viewTotalViewCurrent = 0;
        int viewTotalViewCurrent2 = 0;
        if ((dirtyFlags & 0x18L) != 0) {
            long devicePresenterTotal = 0;
            long devicePresenterCurrent = 0;
            // A null presenter leaves both at 0, so the bar gets max 0 and progress 0, and since 0
            // >= 0 it turns invisible.
            if (device_flash_FlashData_presenter != null) {
                devicePresenterTotal = device_flash_FlashData_presenter.getTotal();
                devicePresenterCurrent = device_flash_FlashData_presenter.getCurrent();
            }
            // The long values are narrowed to int for the ProgressBar API, so a value outside int
            // range keeps only its low 32 bits.
            viewTotalViewCurrent = (int) devicePresenterTotal;
            viewTotalViewCurrent2 = (int) devicePresenterCurrent;
            // presenter.current >= total
            boolean longDevicePresenter1LongDevicePresenter = devicePresenterCurrent >= devicePresenterTotal;
            if(longDevicePresenter1LongDevicePresenter) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // the bar is invisible once current reaches total
            viewTotalViewCurrentViewVisible = longDevicePresenter1LongDevicePresenter ? 4 : 0;
        }
        // Only setEcgData or a full rebind reaches here; a setPresenter call alone (0x8) skips it
        // because 0x8 & 0x12 is 0.
        if ((dirtyFlags & 0x12L) != 0) {
            this.ib.setOnClickListener(presenterClickValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Example: total 100 and current 40 give max 100, progress 40 and visibility 0
            // (View.VISIBLE); current 100 gives 4 (View.INVISIBLE).
            this.progressBar.setMax(viewTotalViewCurrent);
            this.progressBar.setProgress(viewTotalViewCurrent2);
            this.progressBar.setVisibility(viewTotalViewCurrentViewVisible);
        }
        // Mask 0x11 is the text bit or a full rebind, so a presenter or fragment change leaves the
        // text alone.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.tvGainReport, java_lang_String_text);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any bit still set, including the all-ones starting value, means a rebind is still owed.
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them, because 0x10 alone already selects
            // every binding block.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no change is ever
        // reported here.
        return false;
    }

    /**
     * One instance is kept in presenterListener and re-pointed on each rebind, so ib keeps the
     * same listener object.
     */
    public static class PresenterClickListener implements View.OnClickListener{
        public HomeEcgFragment value;
        public PresenterClickListener setValue(HomeEcgFragment value) {
            this.value = value;
            // Returning null for a null fragment lets the caller clear the view's click handler
            // with the result.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // executeBindings attaches this listener only after setValue with a non-null fragment,
            // so value is set when a click arrives.
            this.value.showExitDialog(arg0);
        }
    }
    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 7 is the one setVariable routes to setText, so observers of that variable hear of the
        // change.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable FlashData Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setEcgData(@Nullable HomeEcgFragment ecgData) {
        this.mEcgData = ecgData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable View view) {
        // Sets no dirty bit and requests no rebind, so no view reacts to this call.
        this.mView = view;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id without a setter here, which tells the caller that this layout
        // declares no such variable.
        boolean variableSet = true;
        if (7 == variableId) {
            setText((String) variable);
        }
        else if (18 == variableId) {
            setEcgData((HomeEcgFragment) variable);
        }
        else if (37 == variableId) {
            setView((View) variable);
        }
        else if (13 == variableId) {
            setPresenter((FlashData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The casts fix which slot holds which view: slots 1 and 3 to 8 go to the superclass, and
     * slots 0 and 2 become rootLayout and progressBar. Changing the layout without updating these
     * indices gives ClassCastException or the wrong views.
     */
    public DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MyDashboardView) bindings[4], (RTSEcgView) bindings[8], (ImageButton) bindings[1],
                (RadioGroup) bindings[5], (TextView) bindings[3], (RadioButton) bindings[7], (RadioButton) bindings[6]);
        this.ib.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (ProgressBar) bindings[2];
        progressBar.setTag(null);
        this.tvGainReport.setTag(null);
        // invalidateAll runs last so the first pass sees every view field assigned; it also
        // replaces the all-ones starting flags with 0x10.
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): ecgData
        flag 3 (0x8L): presenter
        flag 4 (0x10L): null
        flag 5 (0x20L): presenter.current < total
        flag 6 (0x40L): presenter.current >= total
    flag mapping end*/
}
