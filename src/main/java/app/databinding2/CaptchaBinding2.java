/*
 * Binds a CaptchaImage and a CaptchaDialog to a captcha dialog layout. Each setter stores its
 * value, sets one dirty bit under the instance lock, notifies its property id and requests a
 * rebind. executeBindings then takes and clears the bits and runs only the blocks whose masks they
 * hit. The CaptchaImage strings go to captchaView through CaptchaBindingAdapter. The CaptchaDialog
 * is wrapped in a reused click listener that is set on imageView.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dralafen.pro.R;

import app.captcha.CaptchaDialog;
import app.storage.util.CaptchaBindingAdapter;

import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

public class CaptchaBinding2 extends DialogCaptchaImageBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title and seekBar views have no binding expressions and are found by id. The values
        // are their slots in the bindings array, 3 and 4, which the constructor casts to TextView
        // and TextSeekBar.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.dralafen.pro.R.id.seekBar, 4);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;
    // listeners
    public CaptchaRefreshClickListener mCaptchaStateAndCaptchaRefresh;

    public CaptchaBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root layout, 1 is imageView, 2 is
        // captchaView, and 3 and 4 are the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public CaptchaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextSeekBar) bindings[4]
            , (ImageCaptchaView) bindings[2]
            , (TextView) bindings[3]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.captchaView.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which both masks in executeBindings (0x5 and 0x6) contain, so the first
        // pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged. Any other id returns
        // false, so the caller knows this layout lacks that variable.
        if (5 == variableId) {
            setCaptcha((CaptchaImage) variable);
        } else {
            if (18 != variableId) {
                return false;
            }
            setCaptchaState((CaptchaDialog) variable);
        }
        return true;
    }

    @Override
    public void setCaptcha(@Nullable CaptchaImage Captcha) {
        this.mCaptcha = Captcha;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setCaptchaState(@Nullable CaptchaDialog CaptchaState) {
        this.mCaptchaState = CaptchaState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter called during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CaptchaImage captcha = mCaptcha;
        java.lang.String slidingImageNo = null;
        java.lang.String backImage = null;
        CaptchaRefreshClickListener captchaStateAndCaptchaRefresh = null;
        CaptchaDialog captchaState = mCaptchaState;
        java.lang.String slidingImage = null;

        // Mask 0x5 is the captcha bit or invalidateAll. After only setCaptcha the flags are 0x1:
        // 0x1 & 0x5 runs this block, while 0x1 & 0x6 is 0, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null captcha leaves all three strings null, and those nulls are still handed
                // to the adapters below.
                if (captcha != null) {
                    backImage = captcha.getBackImage();
                    slidingImage = captcha.getSlidingImage();
                    slidingImageNo = captcha.getSlidingImageNo();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (captchaState != null) {
                    // The listener is created once and reused; setValue repoints it at the current
                    // dialog.
                    captchaStateAndCaptchaRefresh = (((mCaptchaStateAndCaptchaRefresh == null) ? (mCaptchaStateAndCaptchaRefresh = new CaptchaRefreshClickListener()) : mCaptchaStateAndCaptchaRefresh).setValue(captchaState));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With no captchaState the local stays null, so this call removes any earlier click
            // handler.
            this.imageView.setOnClickListener(captchaStateAndCaptchaRefresh);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CaptchaBindingAdapter.setBackImage(this.captchaView, backImage);
            CaptchaBindingAdapter.setSlidingImageNo(this.captchaView, slidingImageNo);
            CaptchaBindingAdapter.setSlidingImage(this.captchaView, slidingImage);
        }
    }
    // Listener Stub Implementations

    public static class CaptchaRefreshClickListener implements android.view.View.OnClickListener{
        public CaptchaDialog value;
        /**
         * Returns null for a null dialog, so the binding attaches no listener in that case.
         */
        public CaptchaRefreshClickListener setValue(CaptchaDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the dialog's onCloseClicked.
            this.value.onCloseClicked(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): captcha
        flag 1 (0x2L): captchaState
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
