/*
 * Plain fragment that inflates a fixed location preview layout and keeps a view lookup cache for
 * its own view. Instances are built through Companion.newInstance, which stores the given string
 * in the fragment arguments under the key held in TAG.
 */
package app.ui.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dralafen.pro.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocationPreviewFragment extends Fragment {
    /**
     * Used as the argument key through getTagName. Being a mutable static, any change to it
     * changes the key for every instance created afterwards.
     */
    public static String TAG = "myFragment_caught";
    public static final LocationPreviewFragment.Companion Companion = new LocationPreviewFragment.Companion((DefaultConstructorMarker) null);

    public HashMap cachedViews;

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_location_preview, container, false);
    }

    public static final class Companion {

        @NotNull
        public final LocationPreviewFragment newInstance(@NotNull String caught) {
            Intrinsics.checkParameterIsNotNull(caught, "caught");
            Bundle bundle = new Bundle();
            // Stored under the TAG value current at creation, so a reader must look it up with
            // that same key.
            bundle.putSerializable(LocationPreviewFragment.getTagName(), caught);
            LocationPreviewFragment fragment = new LocationPreviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final String getTagName() {
        return TAG;
    }

    public void clearCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the view with the given id from the fragment's root, caching each lookup; returns
     * null without caching when no root view exists.
     */
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so none outlive the destroyed view hierarchy.
        this.clearCache();
    }
}
