/*
 * Concrete binding that switches four views between two visibility states from one Boolean and
 * wires the retry button to the bound model's startSearch. setModel and setVisible store the
 * value, OR a dirty bit under the lock, notify observers and request a rebind; executeBindings
 * then applies only the parts whose bits, or the 0x8 full-rebind bit, are set. The retry listener
 * is created once and retargeted on each model change.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public class LottieBinding extends FragmentSearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // variables
    public ClickListener mModelClickListener;

    public LottieBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers 6 views; index 0 is the root LinearLayout and indexes 1 to 5 go to
        // the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public LottieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            , (Button) bindings[5]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.loadingView.setTag(null);
        this.retryButton.setTag(null);
        this.emptyLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial mask to 0x8, the full-rebind bit, and schedules the first
        // pass so every view is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // 18, 29 and 37 are the only ids accepted; any other id returns false, and a value of the
        // wrong type fails its cast.
        if (18 == variableId) {
            setModel((app.ui.device.SearchFragment) variable);
        }
        else if (29 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (37 == variableId) {
            setContentView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.ui.device.SearchFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setContentView(@Nullable View ContentView) {
        this.mContentView = ContentView;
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
            mDirtyFlags = 0;
        }
        app.ui.device.SearchFragment model = mModel;
        int visibleViewGoneViewVisible = 0;
        int visibleViewVisibleViewGone = 0;
        java.lang.Boolean visible = mVisible;
        ClickListener modelClickListener = null;
        boolean safeUnboxVisible = false;

        // 0x9 is the model bit plus the full-rebind bit, so the listener is recomputed after
        // setModel or invalidateAll.
        if ((dirtyFlags & 0x9L) != 0) {

                // A null model leaves modelClickListener null, so the retry button loses its click
                // listener below.
                if (model != null) {
                    modelClickListener = ((mModelClickListener == null) ? (mModelClickListener = new ClickListener()) : mModelClickListener).setTarget(model);
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // safeUnbox turns a null Boolean into false, so an unset visible value shows the
                // loading state.
                safeUnboxVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0xaL) != 0) {
                if (safeUnboxVisible) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // Example: visible true gives loadingView and statusText GONE and emptyLayout and
                // contentLayout VISIBLE; false or null gives the reverse.
                visibleViewGoneViewVisible = safeUnboxVisible ? View.GONE : View.VISIBLE;
                visibleViewVisibleViewGone = safeUnboxVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The two values computed above are always opposite, so after each pass exactly one
            // pair of views is shown.
            this.loadingView.setVisibility(visibleViewGoneViewVisible);
            this.emptyLayout.setVisibility(visibleViewVisibleViewGone);
            this.contentLayout.setVisibility(visibleViewVisibleViewGone);
            this.statusText.setVisibility(visibleViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Runs only when the model or full-rebind bit is set; a setVisible call alone (mask
            // 0x2) leaves the current listener in place.
            this.retryButton.setOnClickListener(modelClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener{
        public app.ui.device.SearchFragment value;
        public ClickListener setTarget(app.ui.device.SearchFragment value) {
            this.value = value;
            // Returning null for a null model lets the retry button's listener be cleared rather
            // than left pointing at nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view to the model's startSearch.
            this.value.startSearch(arg0); 
        }
    }
    // dirty flag bits: 0x1 model, 0x2 visible, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
