/*
 * Holds the views of warn_pop_layout: a LinearLayout root with two required TextViews, the dismiss
 * view and the warning info view. inflate builds the layout and hands it to bind. bind looks up
 * each child by id and throws if one is absent.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralafen.pro.R;

public final class WarnPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dismissView;

  @NonNull
  public final TextView warnInfoView;

  public WarnPopBinding(@NonNull LinearLayout rootView, @NonNull TextView dismissView,
      @NonNull TextView warnInfoView) {
    this.rootView = rootView;
    this.dismissView = dismissView;
    this.warnInfoView = warnInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarnPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only supplies layout params;
    // adding happens below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.warn_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarnPopBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the block is left with id still naming that view, so the exception
    // reports it. For example, if warn_info is absent the message carries its resource name.
    missingId: {
      id = R.id.dismiss;
      TextView dismissView = (TextView) rootView.findViewById(id);
      if (dismissView == null) {
        break missingId;
      }

      id = R.id.warn_info;
      TextView warnInfoView = (TextView) rootView.findViewById(id);
      if (warnInfoView == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout, or this cast throws.
      return new WarnPopBinding((LinearLayout) rootView, dismissView, warnInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
