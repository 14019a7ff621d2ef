/*
 * Binds a PDF screen's views to three variables: a progress model, the hosting activity and a
 * title, plus a stored root view. Each of the three setters stores its value, sets its bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits, computes values only for the groups whose bits are set, then pushes them into the
 * views. The progress model drives the bar, its text and the right panel's visibility, and the
 * activity supplies the back and share click handlers.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.PdfActivity;

public class ActivityPdfBindingImpl extends ActivityPdfBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource ID rather than by a binding tag. They take slots 7 and
        // 8 of the bindings array, after the seven tagged views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llBar, 7);
        sViewsWithIds.put(R.id.pdfView, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView shareButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.TextView progressText;
    // listeners
    public ShareClickListenerImpl mActivityShareAndroidViewViewOnClickListener;
    /**
     * Both click listeners are cached in fields. executeBindings creates each one the first time
     * an activity is bound, and afterwards only swaps the activity it forwards to.
     */
    public CloseClickListenerImpl mActivityCloseAndroidViewViewOnClickListener;

    public ActivityPdfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array from the root: tagged views go in by their tag index,
        // and the two ID-mapped views go to the slots given in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityPdfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked, which is why
        // onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[8]
            );
        this.backButton.setTag(null);
        this.rightPanel.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.shareButton = (android.widget.TextView) bindings[3];
        this.shareButton.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        this.progressText = (android.widget.TextView) bindings[6];
        this.progressText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills all views, even before
        // any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit, marked null in the flag mapping. Every mask tested in
                // executeBindings (0x11, 0x12, 0x14) contains it, so all three groups are
                // recomputed. Assigning rather than OR-ing also replaces the all-ones starting
                // value.
                mDirtyFlags = 0x10L;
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
        // Routes a variable by numeric ID to its typed setter; each ID matches the one that setter
        // passes to notifyPropertyChanged. An unknown ID returns false and changes nothing.
        if (26 == variableId) {
            setViewModel((app.login.viewmodel.Progress) variable);
        }
        else if (18 == variableId) {
            setActivity((PdfActivity) variable);
        }
        else if (33 == variableId) {
            setTitle((String) variable);
        }
        else if (37 == variableId) {
            setRootView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.login.viewmodel.Progress ViewModel) {
        // The field is written before its bit is set, and executeBindings copies the field only
        // after taking the flags. A value set after that snapshot therefore keeps its bit and is
        // applied on the next pass.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable PdfActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setRootView(@Nullable View rootView) {
        // Only stores the view. Unlike the other setters it sets no dirty bit and requests no
        // rebind, and executeBindings never reads it.
        mContentView = rootView;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set by a setter on another
        // thread lands in this pass or the next and is never lost between read and reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field app.login.viewmodel.Progress viewModel
        app.login.viewmodel.Progress viewModel = mViewModel;
        // field com.pellavex.dralafen.ui.base.PdfActivity activity
        PdfActivity activity = mActivity;
        // field java.lang.String title
        java.lang.String title = mTitle;
        // field app.databinding2.ActivityPdfBindingImpl.CloseClickListenerImpl activityCloseAndroidViewViewOnClickListener
        CloseClickListenerImpl activityCloseAndroidViewViewOnClickListener = null;
        // field java.lang.String viewModelFormatTotalSize
        java.lang.String viewModelFormatTotalSize = null;
        // field java.lang.String viewModelFormatCurrentSize
        java.lang.String viewModelFormatCurrentSize = null;
        // field app.databinding2.ActivityPdfBindingImpl.ShareClickListenerImpl activityShareAndroidViewViewOnClickListener
        ShareClickListenerImpl activityShareAndroidViewViewOnClickListener = null;
        // field long viewModelTotalSizeValue
        long viewModelTotalSizeValue = 0;
        // field int ViewModelProgressBarMaxJavaLangIntegerMax
        int ViewModelProgressBarMaxJavaLangIntegerMax = 0;
        // field java.lang.String androidXBindableTitleResourcesGetStringViewTitleTextRUstringReportSuffix
        java.lang.String androidXBindableTitleResourcesGetStringViewTitleTextRUstringReportSuffix = null;
        // field long viewModelCurrentSizeValue
        long viewModelCurrentSizeValue = 0;
        // field java.lang.String viewModelFormatCurrentSizepercentS
        java.lang.String viewModelFormatCurrentSizepercentS = null;
        // field int ViewModelProgressBarProgressViewModelCurrentSizeValue
        int ViewModelProgressBarProgressViewModelCurrentSizeValue = 0;
        // field java.lang.String androidXBindableTitleTitleText
        java.lang.String androidXBindableTitleTitleText = null;
        // field int ViewModelProgressBarVISIBLEViewGONE
        int ViewModelProgressBarVISIBLEViewGONE = 0;

        // This is the progress group, run when the view model or the catch-all bit is dirty.
        // Example: currentSizeValue 40 and totalSizeValue 100 give max 100, progress 40, right
        // panel VISIBLE and the text formatCurrentSize + "/" + formatTotalSize. With 100 and 100
        // the panel becomes GONE. With no view model both sizes stay 0 and compare equal, so the
        // panel is also hidden.
        if ((dirtyFlags & 0x11L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentSizeValue
                    viewModelCurrentSizeValue = viewModel.currentSizeValue();
                    // read viewModel.totalSizeValue
                    viewModelTotalSizeValue = viewModel.totalSizeValue();
                    // read viewModel.formatTotalSize
                    viewModelFormatTotalSize = viewModel.formatTotalSize();
                    // read viewModel.formatCurrentSize
                    viewModelFormatCurrentSize = viewModel.formatCurrentSize();
                }


                // read (int) viewModel.currentSizeValue
                ViewModelProgressBarProgressViewModelCurrentSizeValue = ((int) viewModelCurrentSizeValue);
                // read (int) viewModel.totalSizeValue
                ViewModelProgressBarMaxJavaLangIntegerMax = ((int) viewModelTotalSizeValue);
                // read viewModel.currentSizeValue == viewModel.totalSizeValue
                boolean viewModelCurrentSizeValueViewModelTotalSizeValue = (viewModelCurrentSizeValue) == (viewModelTotalSizeValue);
                // read viewModel.formatCurrentSize + "/"
                viewModelFormatCurrentSizepercentS = (viewModelFormatCurrentSize) + ("/");
            // Records which branch of the comparison applies in the local copy only: 0x40 for
            // equal, 0x20 for not equal. mDirtyFlags is left as it is.
            if((dirtyFlags & 0x11L) != 0) {
                if(viewModelCurrentSizeValueViewModelTotalSizeValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.currentSizeValue == viewModel.totalSizeValue ? View.GONE : View.VISIBLE
                ViewModelProgressBarVISIBLEViewGONE = ((viewModelCurrentSizeValueViewModelTotalSizeValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // read viewModelFormatCurrentSizepercentS + viewModelFormatTotalSize
                viewModelFormatTotalSize = viewModelFormatCurrentSizepercentS + viewModelFormatTotalSize;
        }
        if ((dirtyFlags & 0x12L) != 0) {



                // When an activity is bound, the cached listener is reused and pointed at it;
                // setValue returns the listener itself for a non-null activity. With no activity
                // both locals stay null, so the later setOnClickListener calls remove any earlier
                // handlers.
                if (activity != null) {
                    // read activity::onShare
                    activityShareAndroidViewViewOnClickListener = (mActivityShareAndroidViewViewOnClickListener == null) ? (mActivityShareAndroidViewViewOnClickListener = new ShareClickListenerImpl()) : mActivityShareAndroidViewViewOnClickListener;
                    activityShareAndroidViewViewOnClickListener = activityShareAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::close
                    activityCloseAndroidViewViewOnClickListener = (mActivityCloseAndroidViewViewOnClickListener == null) ? (mActivityCloseAndroidViewViewOnClickListener = new CloseClickListenerImpl()) : mActivityCloseAndroidViewViewOnClickListener;
                    activityCloseAndroidViewViewOnClickListener = activityCloseAndroidViewViewOnClickListener.setValue(activity);
                }

        }
        // The title text is the title followed by the report_suffix string. The suffix is read
        // through titleText's own resources, so it follows that view's configuration.
        if ((dirtyFlags & 0x14L) != 0) {



                // read titleText.getResources().getString(R.string.report_suffix)
                androidXBindableTitleResourcesGetStringViewTitleTextRUstringReportSuffix = titleText.getResources().getString(R.string.report_suffix);
                // read title + androidXBindableTitleResourcesGetStringViewTitleTextRUstringReportSuffix
                androidXBindableTitleTitleText = title + (androidXBindableTitleResourcesGetStringViewTitleTextRUstringReportSuffix);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.backButton.setOnClickListener(activityCloseAndroidViewViewOnClickListener);
            this.shareButton.setOnClickListener(activityShareAndroidViewViewOnClickListener);
        }
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max; the other order could cut a new value down to an older, smaller max. progressText
        // receives the combined current/total string, held in viewModelFormatTotalSize after the
        // concatenation above.
        if ((dirtyFlags & 0x11L) != 0) {

            this.rightPanel.setVisibility(ViewModelProgressBarVISIBLEViewGONE);
            this.progressBar.setMax(ViewModelProgressBarMaxJavaLangIntegerMax);
            this.progressBar.setProgress(ViewModelProgressBarProgressViewModelCurrentSizeValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, viewModelFormatTotalSize);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidXBindableTitleTitleText);
        }
    }
    // Listener Stub Implementations
    public static class ShareClickListenerImpl implements android.view.View.OnClickListener{
        public PdfActivity value;
        /**
         * Returns null for a null activity, so the caller passes null to setOnClickListener and no
         * handler stays attached.
         */
        public ShareClickListenerImpl setValue(PdfActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the activity's onShare. The listener is attached only
            // after setValue received a non-null activity.
            this.value.onShare(arg0); 
        }
    }
    public static class CloseClickListenerImpl implements android.view.View.OnClickListener{
        public PdfActivity value;
        public CloseClickListenerImpl setValue(PdfActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.close(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): activity
        flag 2 (0x4L): title
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.currentSizeValue != viewModel.totalSizeValue, View.VISIBLE
        flag 6 (0x40L): viewModel.currentSizeValue == viewModel.totalSizeValue, View.GONE
    flag mapping end*/
}
