/*
 * Hosts two child screens in one container and switches between them with hide and show
 * transactions. onResume picks the tab from the saved device pid: an empty pid shows
 * HomeConnectFragment as tab 2, and any other pid shows HomeEcgFragment as tab 3. A tab change of
 * 3 from the view model also forces tab 2. Children are looked up by tag first, so fragments
 * restored by the child FragmentManager are reused instead of adding lazily created duplicates.
 * currentTab stops the same switch from running twice.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dralafen.pro.R;
import com.pellavex.dralafen.App;

import app.device.HomeEcgFragment;
import app.ui.base.BaseBindingFragment;
import app.databinding2.FragmentContainerBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.SampleViewModelFactory;
import app.storage.util.SharedPrefs;

import com.jaeger.library.StatusBarUtil;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContainerFragment
        extends BaseBindingFragment<FragmentContainerBinding> {

    public HashMap cachedViews;

    /**
     * Lazy, so requireActivity runs only on the first getViewModel call, which initView makes
     * after the fragment is attached.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());

    /**
     * -1 matches no tab, so the first switchTab call always commits a transaction.
     */
    public int currentTab = -1;

    /**
     * Fallbacks used only while no child fragment with the matching tag exists; each holder
     * creates its fragment once.
     */
    public final Lazy deviceFragmentHolder
            = LazyKt.lazy(ChildFragmentFactory.INSTANCE);
    public final Lazy homeFragmentHolder
            = LazyKt.lazy(HomeConnectFragmentFactory.INSTANCE);

    // The view model is shared with the hosting activity
    private final class ViewModelInitializer extends Lambda<ContainerViewModel> implements kotlin.jvm.functions.Function0<ContainerViewModel> {
        @Override
        @NotNull
        public final ContainerViewModel invoke() {
            // requireActivity throws if the fragment is not attached, so this must not run before
            // attachment.
            return new ViewModelProvider(ContainerFragment.this.requireActivity(), new SampleViewModelFactory()).get(ContainerViewModel.class);
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    private final void hideFragments(FragmentTransaction transaction) {
        // Hides whichever child is already added, so only the one shown below stays visible; the
        // isAdded checks skip a fragment that was never added.
        if (this.getHomeFragment().isAdded()) {
            transaction.hide(this.getHomeFragment());
        }
        if (this.getDeviceFragment().isAdded()) {
            transaction.hide(this.getDeviceFragment());
        }
    }

    private final void switchTab(int index) {
        int tab = index;
        // A call with the current tab does nothing, so onResume does not re-commit or replay
        // animations on every resume.
        if (tab != this.currentTab) {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "childFragmentManager");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
            // Sets the enter and exit animations for this transaction, plus the pair used if it is
            // popped from the back stack.
            transaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
            this.hideFragments(transaction);
            // Tab 2 sets a dark status bar and tab 3 a light one. Any other index hides both
            // children and is still recorded as current.
            if(tab == 2){
                StatusBarUtil.setDarkMode(this.requireActivity());
                if (this.getHomeFragment().isAdded()) {
                    transaction.show(this.getHomeFragment());
                } else {
                    // Adding with this tag is what lets getHomeFragment find the same fragment
                    // again after recreation.
                    transaction.add(R.id.container, this.getHomeFragment(), "container_home");
                }
            }else if(tab == 3){
                StatusBarUtil.setLightMode(this.requireActivity());
                if (this.getDeviceFragment().isAdded()) {
                    transaction.show(this.getDeviceFragment());
                } else {
                    transaction.add(R.id.container, this.getDeviceFragment(), "container_device");
                }
            }
            // commit runs later, but currentTab is updated at once, so a second call with the same
            // index in the meantime is skipped.
            transaction.commit();
            this.currentTab = tab;
        }
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Bound to the view lifecycle owner, so the observer is removed with the view and not
        // doubled when the view is recreated.
        this.getViewModel().tabChanges().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public final void onChanged(Integer it) {
                // Null and any value other than 3 are ignored; a value of 3 switches to tab 2.
                if (it != null && it == 3) {
                    ContainerFragment.this.switchTab(2);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a pid stored while another screen was open switches this
        // fragment to tab 3 on return.
        if (Intrinsics.areEqual(SharedPrefs.getDevicePid(App.Companion.getInstance()), "")) {
            this.switchTab(2);
        } else {
            this.switchTab(3);
        }

    }

    private final HomeConnectFragment getHomeFragment() {
        // A fragment with this tag is restored by the child FragmentManager after recreation;
        // returning it keeps the lazy holder from adding a second copy.
        Fragment restored = this.getChildFragmentManager().findFragmentByTag("container_home");
        if (restored != null) {
            return (HomeConnectFragment) restored;
        }
        return (HomeConnectFragment) homeFragmentHolder.getValue();
    }

    private final HomeEcgFragment getDeviceFragment() {
        Fragment restored = this.getChildFragmentManager().findFragmentByTag("container_device");
        if (restored != null) {
            return (HomeEcgFragment) restored;
        }
        return (HomeEcgFragment) deviceFragmentHolder.getValue();
    }

    private final ContainerViewModel getViewModel() {
        return (ContainerViewModel) viewModel$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_container;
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
        this.clearViewCache();
    }
}
