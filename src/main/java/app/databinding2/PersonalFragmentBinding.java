/*
 * Binding for fragment_personal. It exposes a banner, two images, six row layouts and four text
 * views as final fields, plus three bindable variables: a PersonalFragment model, a title and a
 * subtitle. Each variable has a getter here and an abstract setter that a concrete subclass
 * implements to store the value and schedule a rebind. The inflate overloads all resolve
 * fragment_personal through inflateInternal, filling in the default component where none is given.
 * bind attaches to a view already inflated from that layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.profile.PersonalFragment;
import com.dralafen.pro.R;
import com.youth.banner.Banner;

public abstract class PersonalFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView versionText;

  @Bindable
  public PersonalFragment mModel;

  /**
   * The title and subtitle are plain strings, null until a setter runs; the getters return them
   * unchanged.
   */
  @Bindable
  public String mTitle;

  @Bindable
  public String mSubtitle;

  /**
   * Arguments are assigned one to one by position. A subclass must pass the views in exactly this
   * order: several share a type, so a swap would still compile but wire the wrong view.
   */
  public PersonalFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView avatarImage, ImageView backgroundImage, LinearLayout infoLayout,
      LinearLayout orderLayout, LinearLayout walletLayout, LinearLayout settingsLayout,
      LinearLayout helpLayout, LinearLayout logoutLayout, TextView nameText, TextView phoneText,
      TextView emailText, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.infoLayout = infoLayout;
    this.orderLayout = orderLayout;
    this.walletLayout = walletLayout;
    this.settingsLayout = settingsLayout;
    this.helpLayout = helpLayout;
    this.logoutLayout = logoutLayout;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.versionText = versionText;
  }

  /**
   * Setting the model is expected to schedule a rebind, not to update views at once.
   */
  public abstract void setModel(@Nullable PersonalFragment model);

  @Nullable
  public PersonalFragment getModel() {
    return mModel;
  }

  /**
   * Setters for title and subtitle follow the same store-then-rebind pattern as setModel.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return mSubtitle;
  }

  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToParent false, the root is returned detached for the caller to
    // place.
    return ViewDataBinding.<PersonalFragmentBinding>inflateInternal(inflater, R.layout.fragment_personal,
      null, false, component);
  }

  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PersonalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent as part of inflation.
    return ViewDataBinding.<PersonalFragmentBinding>inflateInternal(inflater, R.layout.fragment_personal, parent, attachToParent, component);
  }

  public static PersonalFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PersonalFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the given view.
    return (PersonalFragmentBinding)bind(component, view, R.layout.fragment_personal);
  }
}
