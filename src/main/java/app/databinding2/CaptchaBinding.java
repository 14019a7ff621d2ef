/*
 * Binds a swipe captcha layout to a CaptchaImage. setCaptchaImage, also reached through
 * setVariable, stores the image, sets a dirty bit and requests a rebind. executeBindings then
 * reads the back image, sliding image and sliding image number and passes them to
 * CaptchaBindingAdapter for the captcha view. The setters and the binding pass share mDirtyFlags,
 * guarded by synchronizing on this binding: bit 0x1 means the image changed and bit 0x2 means a
 * full rebind.
 */
package app.databinding2;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.storage.util.CaptchaBindingAdapter;

import com.dralafen.pro.R;

public class CaptchaBinding extends SwipeCaptchaBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 of the bindings array is filled by looking up the seekBar id. Slots 0 and 1 come
        // from the layout's tags, which is why mapBindings is told there are 3 slots.
        sViewsWithIds.put(R.id.seekBar, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout container;

    public CaptchaBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public CaptchaBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pellavex.dralafen.view.TextSeekBar) bindings[2]
            , (com.pellavex.dralafen.view.ImageCaptchaView) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // The container and the captcha view were found through their tags, so those tags are
        // cleared once the views are held. The seek bar, found by id, is not touched.
        this.container.setTag(null);
        this.captchaView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing. The all-ones initial word becomes 0x2, which
                // still falls inside the 0x3 mask, so every value is reapplied.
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
        if (5 == variableId) {
            setCaptchaImage((com.pellavex.dralafen.network.CaptchaImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaptchaImage(@Nullable com.pellavex.dralafen.network.CaptchaImage CaptchaImage) {
        this.mCaptchaImage = CaptchaImage;
        synchronized(this) {
            // ORing keeps any bit already pending, so a change that arrives before the next pass
            // is merged, not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed under the lock, so a setter that runs during this pass
            // sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String captchaImageBackImage = null;
        java.lang.String captchaImageSlidingImage = null;
        com.pellavex.dralafen.network.CaptchaImage captchaImage = mCaptchaImage;
        java.lang.String captchaImageSlidingImageNo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no image every string stays null, so all three adapter calls receive null.
                if (captchaImage != null) {
                    // read captchaImage.backImage
                    captchaImageBackImage = captchaImage.getBackImage();
                    // read captchaImage.slidingImage
                    captchaImageSlidingImage = captchaImage.getSlidingImage();
                    // read captchaImage.slidingImageNo
                    captchaImageSlidingImageNo = captchaImage.getSlidingImageNo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            CaptchaBindingAdapter.setBackImage(this.captchaView, captchaImageBackImage);
            CaptchaBindingAdapter.setSlidingImageNo(this.captchaView, captchaImageSlidingImageNo);
            CaptchaBindingAdapter.setSlidingImage(this.captchaView, captchaImageSlidingImage);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observable fields, so no field change ever causes a
        // rebind.
        return false;
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
