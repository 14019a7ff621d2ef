/*
 * Starts a device scan as soon as its view is set up and exposes the scan trigger and a visibility
 * flag to its data-bound layout. initView binds the fragment as the layout model and then calls
 * startSearch, which asks the App instance to scan. setScanning only toggles the binding's visible
 * flag.
 */
package app.ui.device;

import android.os.Bundle;
import android.view.View;

import com.dralafen.pro.R;
import com.pellavex.dralafen.App;

import app.databinding2.FragmentSearchBinding;
import app.ui.base.BaseBindingFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchFragment
        extends BaseBindingFragment<FragmentSearchBinding> {

    public HashMap cachedViews;

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        getBinding().setModel(this);
        // null is enough because startSearch ignores its View argument, which only lets the same
        // method also be bound to a click in the layout.
        startSearch(null);
    }

    public final void startSearch(@Nullable View view) {
        App.Companion.getInstance().startScan();
    }

    public final void setScanning(boolean scanning) {
        // Only changes the bound flag; it neither starts nor stops a scan.
        getBinding().setVisible(scanning);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.cachedViews;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View fragView = this.getView();
            // With no fragment view, null is returned and nothing is cached.
            if (fragView == null) {
                return null;
            }

            view = fragView.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }
}
