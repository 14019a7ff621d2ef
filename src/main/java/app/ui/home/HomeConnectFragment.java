/*
 * Connect screen that puts its actions behind checks. The connect button runs the view model's
 * login check, and a false login state triggers the location permission check. A granted location
 * opens the device search screen. onAddDeviceClick runs the storage permission check, and a
 * granted storage permission opens the player screen. The user view model is created lazily and
 * scoped to this fragment.
 */
package app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

import app.ui.base.PermissionBaseFragment;
import app.ui.base.LocationStoragePermissionsKt;
import app.databinding.AppResources;
import app.databinding2.FragmentHomeConnectBinding;
import app.login.viewmodel.UserViewModel;
import app.login.viewmodel.UserViewModelFactory;
import app.constants.UserRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeConnectFragment extends PermissionBaseFragment<FragmentHomeConnectBinding> {
    public HashMap cachedViews;
    /**
     * Created on the first getViewModel call, which initView makes when it starts observing the
     * login state.
     */
    public final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());

    // Builds the user view model on first access
    private final class ViewModelInitializer extends Lambda<UserViewModel> implements kotlin.jvm.functions.Function0<UserViewModel> {
        @Override
        @NotNull
        public final UserViewModel invoke() {
            // Passing this fragment as the owner scopes the view model to it, so it is not shared
            // with the activity-scoped ContainerViewModel.
            return new ViewModelProvider(HomeConnectFragment.this, new UserViewModelFactory(UserRepository.Companion.getInstance())).get(UserViewModel.class);
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModel$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_connect;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        getBinding().setViewModel(this);
        // Observed with the view lifecycle owner so the observer is removed along with the view.
        getViewModel().getLoginState().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isLogin) {
                // Only a false login state leads to the location permission check; true does
                // nothing here.
                if (!isLogin) {
                    LocationStoragePermissionsKt.checkLocationPermission(HomeConnectFragment.this);
                }
            }
        });
        ((Button) this.findCachedView(AppResources.ViewIds.btnConnect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The click only calls checkLogin on the view model with the activity and true;
                // nothing else happens in this fragment.
                getViewModel().checkLogin(HomeConnectFragment.this.requireActivity(), true);
            }
        });
        // asBitmap decodes the preview whether it is a still image or a GIF (first frame).
        Glide.with(this).asBitmap().load(R.drawable.preview).into(getBinding().tag);
    }

    @Override
    public void onLocationGranted() {
        // Override of the base class hook for a granted location permission; each call starts a
        // new SearchDeviceActivity.
        startActivity(new Intent(requireActivity(), SearchDeviceActivity.class));
    }

    @Override
    public void onStorageGranted() {
        // Same pattern for storage: each call starts a new PlayerActivity.
        startActivity(new Intent(requireActivity(), PlayerActivity.class));
    }

    public final void onAddDeviceClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Reached from the layout through setViewModel(this); it only starts the storage check,
        // and the player opens from onStorageGranted.
        LocationStoragePermissionsKt.checkStoragePermission(this);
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
                // initView casts this result to Button and uses it at once, so it needs a root
                // view; without one, null is returned.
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
        // Clearing here keeps views of a destroyed hierarchy from being returned after the view is
        // recreated.
        this.clearViewCache();
    }
}
