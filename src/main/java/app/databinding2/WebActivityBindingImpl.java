/*
 * Binds a web screen layout to a WebActivity, a title, a url and a loading flag. Each setter
 * except setView stores its value, sets one dirty bit (0x1 title, 0x2 activity, 0x4 url, 0x8
 * loading) and requests a rebind. executeBindings takes and clears those bits and runs only the
 * blocks whose mask meets them. 0x20 is in every mask, so invalidateAll updates everything. The
 * activity supplies the back button's close handler and the action view's share handler; loading
 * decides whether the action view is shown and enabled; and the url and web view are passed to
 * CaptchaBindingAdapter.bindTitle.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.storage.util.CaptchaBindingAdapter;
import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.WebActivity;

public class WebActivityBindingImpl extends ActivityWebBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 hold the progress bar and llBar, which have no bound expressions. Slots 0
        // to 4 come from binding tags and must match the constructor's casts.
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.llBar, 6);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView actionView;
    // listeners
    public WebActivityBindingImpl.ShareClickListener shareListener;
    public WebActivityBindingImpl.CloseClickListener closeListener;

    public WebActivityBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                                                  sIncludes, sViewsWithIds));
    }
    // binding methods
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs mid-pass marks its work
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String java_lang_String_title = mTitle;
        WebActivity java_lang_Object_activity = mActivity;
        String java_lang_String_url = mUrl;
        Boolean java_lang_Boolean_loading = mLoading;
        CloseClickListener closeClickValue = null;
        ShareClickListener shareClickValue = null;

        // Mask 0x22 is the activity bit or a full rebind. A null activity leaves both handler
        // values null, so the back and action views lose their click handlers.
        if ((dirtyFlags & 0x22L) != 0 && java_lang_Object_activity != null) {
            // listeners are created once and reused
            if (closeListener == null) {
                closeListener = new CloseClickListener();
            }
            // Both listeners are re-pointed at the same activity on each pass, so ibBack and
            // actionView keep the same listener objects.
            closeClickValue = closeListener.setValue(java_lang_Object_activity);
            if (shareListener == null) {
                shareListener = new ShareClickListener();
            }
            shareClickValue = shareListener.setValue(java_lang_Object_activity);
        }

        boolean boolean_loading = false;
        int viewLoadingViewGoneViewVisible = 0;
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset loading flag behaves as
            // false.
            boolean_loading = ViewDataBinding.safeUnbox(java_lang_Boolean_loading);
            dirtyFlags |= boolean_loading ? 0x80L : 0x40L;
            // the action is invisible while loading is false
            viewLoadingViewGoneViewVisible = !boolean_loading ? 4 : 0;
        }
        // The url loads in the web view and the title shows in the bar (the two were crossed).
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs only on a url change (0x4) or a full rebind; setting the title, activity or
            // loading alone leaves the web view untouched.
            CaptchaBindingAdapter.bindTitle(this.aWebview, java_lang_String_url);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.ibBack.setOnClickListener(closeClickValue);
            this.actionView.setOnClickListener(shareClickValue);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The title reaches titleView only on its own bit or a full rebind.
            TextViewBindingAdapter.setText(this.titleView, java_lang_String_title);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // Example: setLoading(true) sets 0x8, which meets 0x28, so the action view becomes
            // enabled with visibility 0 (View.VISIBLE). setLoading(false) or setLoading(null)
            // leaves it disabled with visibility 4 (View.INVISIBLE).
            this.actionView.setEnabled(boolean_loading);
            this.actionView.setVisibility(viewLoadingViewGoneViewVisible);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because 0x20 is in all four masks used above.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ShareClickListener implements View.OnClickListener{
        public WebActivity value;
        public ShareClickListener setValue(WebActivity value) {
            this.value = value;
            // Returns null for a null activity, so the view can be left with no handler when there
            // is no activity.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Attached only after setValue with a non-null activity, so value is set when this
            // runs.
            this.value.onShare(arg0);
        }
    }
    public static class CloseClickListener implements View.OnClickListener{
        public WebActivity value;
        public CloseClickListener setValue(WebActivity value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.close(arg0);
        }
    }
    @Override
    public void setActivity(@Nullable WebActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        // Ids 18, 30, 33 and 34 match the routing in setVariable for activity, loading, url and
        // title.
        super.requestRebind();
    }
    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable String url) {
        this.mUrl = url;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable View view) {
        // Stores the view without a dirty bit or a rebind, so no binding reacts to it.
        this.mView = view;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than the five handled returns false, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (34 == variableId) {
            setTitle((String) variable);
        }
        else if (18 == variableId) {
            setActivity((WebActivity) variable);
        }
        else if (33 == variableId) {
            setUrl((String) variable);
        }
        else if (30 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (37 == variableId) {
            setView((View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public WebActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 0 root layout, 1 back button, 2 title, 3 action, 4 web view, 5 progress and 6
        // llBar. The count of 7 passed to mapBindings and the entries in sViewsWithIds must agree
        // with these casts.
        super(bindingComponent, root, 0, (WebView) bindings[4], (ImageButton) bindings[1], (LinearLayout) bindings[6],
                (ProgressBar) bindings[5]);
        this.aWebview.setTag(null);
        this.ibBack.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);
        actionView = (TextView) bindings[3];
        actionView.setTag(null);
        setRootTag(root);
        // Called last so the first pass sees all view fields set; it overwrites the all-ones
        // starting flags with 0x20.
        invalidateAll();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): activity
        flag 2 (0x4L): url
        flag 3 (0x8L): loading
        flag 5 (0x20L): null
        flag 6 (0x40L): loading is false
        flag 7 (0x80L): loading is true
    flag mapping end*/
}
