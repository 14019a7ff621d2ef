/*
 * Declares the typed handle for the captcha image dialog layout. It keeps the image view, seek
 * bar, captcha view and hint text found in that layout, plus two bindable values: a captcha image
 * and a dialog state. Subclasses implement the setters, which store a value and trigger a rebind.
 * The getters here only read the stored fields, so each returns null until its setter has run.
 * Every static inflate and bind method ends in a ViewDataBinding call keyed by
 * R.layout.dialog_captcha_image, so an instance comes either from inflating that layout or from
 * wrapping a view already inflated from it.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.captcha.CaptchaDialog;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.CaptchaImage;
import com.pellavex.dralafen.view.ImageCaptchaView;
import com.pellavex.dralafen.view.TextSeekBar;

public abstract class DialogCaptchaImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextSeekBar seekBar;

  @NonNull
  public final ImageCaptchaView captchaView;

  @NonNull
  public final TextView hintText;

  /**
   * Backing field returned by getCaptcha; it is written by the subclass implementation of
   * setCaptcha.
   */
  @Bindable
  protected CaptchaImage mCaptcha;

  @Bindable
  protected CaptchaDialog mCaptchaState;

  /**
   * Receives the views already located in the inflated layout and keeps them as final public
   * fields; the local field count is passed straight to ViewDataBinding.
   */
  public DialogCaptchaImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextSeekBar seekBar, ImageCaptchaView captchaView, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.seekBar = seekBar;
    this.captchaView = captchaView;
    this.hintText = hintText;
  }

  public abstract void setCaptcha(@Nullable CaptchaImage captcha);

  @Nullable
  public CaptchaImage getCaptcha() {
    return mCaptcha;
  }

  public abstract void setCaptchaState(@Nullable CaptchaDialog captchaState);

  @Nullable
  public CaptchaDialog getCaptchaState() {
    return mCaptchaState;
  }

  @NonNull
  public static DialogCaptchaImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and the default binding component, by way of the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCaptchaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCaptchaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_captcha_image, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static DialogCaptchaImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: the parent is null and attachToParent is false, so the caller must add
    // the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_captcha_image, null, false, component);
  }

  public static DialogCaptchaImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCaptchaImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.dialog_captcha_image.
    return (DialogCaptchaImageBinding)bind(component, view, R.layout.dialog_captcha_image);
  }
}
