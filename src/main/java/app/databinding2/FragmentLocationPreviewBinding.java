/*
 * Gives typed access to the fragment_location_preview layout, whose only exposed view is its
 * FrameLayout root. inflate builds the layout, and bind wraps a root that already exists.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralafen.pro.R;

public final class FragmentLocationPreviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    public FragmentLocationPreviewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static FragmentLocationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentLocationPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout params.
        // Attaching is then done by hand, which throws NullPointerException if attachToParent is
        // true and parent is null.
        View root = inflater.inflate(R.layout.fragment_location_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FragmentLocationPreviewBinding bind(@NonNull View rootView) {
        // Checked at run time because @NonNull is not enforced. A root that is not a FrameLayout
        // fails with ClassCastException in the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentLocationPreviewBinding((FrameLayout) rootView);
    }
}
