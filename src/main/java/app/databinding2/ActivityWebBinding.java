/*
 * Holds the views of the activity_web layout (a WebView, a back ImageButton, a content
 * LinearLayout and a ProgressBar) plus five bindable variables. Those variables are a WebActivity,
 * a Boolean loading state, URL and title strings, and a View. Every setter is abstract, so a
 * concrete subclass decides which views each variable drives and when to rebind; the getters here
 * only return the stored field. Instances come from the static inflate and bind methods, which all
 * resolve R.layout.activity_web through ViewDataBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.WebActivity;

public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final WebView aWebview;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar pbar;

  @Bindable
  public WebActivity mActivity;

  /**
   * A boxed Boolean, so it can be null as well as true or false. Callers of getLoading must check
   * for null before unboxing.
   */
  @Bindable
  public Boolean mLoading;

  @Bindable
  public String mUrl;

  @Bindable
  public String mTitle;

  /**
   * getView returns this bound variable, not the layout's root; ViewDataBinding.getRoot gives the
   * root.
   */
  @Bindable
  public View mView;

  /**
   * _localFieldCount tells ViewDataBinding how many observable locals the subclass tracks. The
   * view arguments must already have been found in the inflated layout.
   */
  public ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView aWebview, ImageButton ibBack, LinearLayout llContent, ProgressBar pbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aWebview = aWebview;
    this.ibBack = ibBack;
    this.llContent = llContent;
    this.pbar = pbar;
  }

  public abstract void setActivity(@Nullable WebActivity activity);

  @Nullable
  public WebActivity getActivity() {
    return mActivity;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return mLoading;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the returned root is detached and its layout params are
    // not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads funnel here with R.layout.activity_web.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  @Nullable
  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from activity_web. The cast
    // assumes that layout.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
