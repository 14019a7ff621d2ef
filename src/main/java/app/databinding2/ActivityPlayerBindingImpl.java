/*
 * Connects the player screen's close button to the bound activity. setPlayerActivity stores the
 * activity, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * bits. If the activity bit or the catch-all bit is set, it attaches a cached listener that
 * forwards clicks to the activity's close, or removes the listener when no activity is bound.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The player view is found by ID and goes into slot 2. The root container (slot 0) and the
        // close button (slot 1) are found by their binding tags.
        sViewsWithIds.put(R.id.playerView, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout container;
    // listeners
    public app.databinding2.ActivityPlayerBindingImpl.PlayerCloseListener mClickListener;

    public ActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[2]
            );
        this.closeButton.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. It lies inside the 0x3 mask that executeBindings
                // tests, so the listener is re-applied after every invalidation.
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
        // Accepts only ID 18; any other ID returns false without changing state.
        if (18 == variableId) {
            setPlayerActivity((PlayerActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerActivity(@Nullable PlayerActivity PlayerActivity) {
        this.mPlayerActivity = PlayerActivity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a concurrent setter's bit is kept for
        // either this pass or the next.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.pellavex.dralafen.ui.base.PlayerActivity playerActivity
        PlayerActivity playerActivity = mPlayerActivity;
        // field app.databinding2.ActivityPlayerBindingImpl.PlayerCloseListener playerActivityCloseAndroidViewViewOnClickListener
        app.databinding2.ActivityPlayerBindingImpl.PlayerCloseListener playerActivityCloseAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The cached listener is reused and pointed at the current activity. With no
                // activity the local stays null, and setOnClickListener below clears the old
                // handler.
                if (playerActivity != null) {
                    // read playerActivity::close
                    playerActivityCloseAndroidViewViewOnClickListener = (mClickListener == null) ? (mClickListener = new PlayerCloseListener()) : mClickListener;
                    playerActivityCloseAndroidViewViewOnClickListener = playerActivityCloseAndroidViewViewOnClickListener.setActivity(playerActivity);
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.closeButton.setOnClickListener(playerActivityCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PlayerCloseListener implements android.view.View.OnClickListener{
        public PlayerActivity activity;
        public PlayerCloseListener setActivity(PlayerActivity activity) {
            this.activity = activity;
            // Returning null for a null activity makes the caller detach the handler.
            return activity == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the activity's close. The listener is attached only while
            // a non-null activity is set.
            this.activity.close(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
