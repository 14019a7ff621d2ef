/*
 * Holds the views of the activity_pdf layout: a back button, two side panels and a PDFView. It
 * also holds four bindable values: a Progress view model, a PdfActivity, a title string and a
 * content view. Each value has a public field that a plain getter reads, while its setter is
 * abstract, so a subclass decides how a new value triggers a rebind. The static inflate and bind
 * overloads all route to ViewDataBinding with R.layout.activity_pdf, and the shorter ones fill in
 * DataBindingUtil's default component.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.login.viewmodel.Progress;
import com.github.barteksc.pdfviewer.PDFView;
import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.PdfActivity;

public abstract class ActivityPdfBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final PDFView pdfView;

  /**
   * getViewModel returns this field directly, so it shows whatever setViewModel's implementation
   * last stored here.
   */
  @Bindable
  public Progress mViewModel;

  @Bindable
  public PdfActivity mActivity;

  @Bindable
  public String mTitle;

  @Bindable
  public View mContentView;

  public ActivityPdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backButton, LinearLayout leftPanel, LinearLayout rightPanel, PDFView pdfView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.pdfView = pdfView;
  }

  public abstract void setViewModel(@Nullable Progress viewModel);

  @Nullable
  public Progress getViewModel() {
    return mViewModel;
  }

  public abstract void setActivity(@Nullable PdfActivity activity);

  @Nullable
  public PdfActivity getActivity() {
    return mActivity;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setRootView(@Nullable View rootView);

  /**
   * Returns the mContentView field, which is the value paired with setRootView, and it stays null
   * until something assigns that field.
   */
  @Nullable
  public View getRootView() {
    return mContentView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPdfBinding>inflateInternal(inflater, R.layout.activity_pdf, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachToRoot, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<ActivityPdfBinding>inflateInternal(inflater, R.layout.activity_pdf, null, false, component);
  }

  public static ActivityPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPdfBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under the activity_pdf layout id and casts it to
    // this type.
    return (ActivityPdfBinding)bind(component, view, R.layout.activity_pdf);
  }
}
