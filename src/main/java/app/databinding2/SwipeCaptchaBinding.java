/*
 * Binding for layout_swipe_captcha. It exposes the captcha image view and the text seek bar, plus
 * a bindable CaptchaImage variable whose setter a subclass implements to store the value and
 * schedule a rebind. The inflate overloads route to inflateInternal with the layout id, and the
 * bind overloads wrap a view already inflated from that layout. The short forms use
 * DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

public abstract class SwipeCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final ImageCaptchaView captchaView;

  @NonNull
  public final TextSeekBar seekBar;

  @Bindable
  public CaptchaImage mCaptchaImage;

  /**
   * The seek bar comes before the captcha view here, the reverse of the field order, so a subclass
   * must pass them in this order.
   */
  public SwipeCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextSeekBar seekBar, ImageCaptchaView captchaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.captchaView = captchaView;
  }

  /**
   * The captcha image is bound on the next rebind, not applied to the views at once.
   */
  public abstract void setCaptchaImage(@Nullable CaptchaImage captchaImage);

  @Nullable
  public CaptchaImage getCaptchaImage() {
    return mCaptchaImage;
  }

  @NonNull
  public static SwipeCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwipeCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root is returned detached and lacks its XML
    // layout params.
    return ViewDataBinding.<SwipeCaptchaBinding>inflateInternal(inflater, R.layout.layout_swipe_captcha,
      null, false, component);
  }

  @NonNull
  public static SwipeCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SwipeCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SwipeCaptchaBinding>inflateInternal(inflater, R.layout.layout_swipe_captcha, parent, attachToParent, component);
  }

  public static SwipeCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwipeCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for the given view.
    return (SwipeCaptchaBinding)bind(component, view, R.layout.layout_swipe_captcha);
  }
}
