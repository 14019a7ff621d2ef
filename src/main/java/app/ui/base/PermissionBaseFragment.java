/*
 * Base binding fragment that, when a subclass opts in, checks location and then storage
 * permissions once its view is created, and passes each grant to an abstract hook. It drives the
 * helpers in LocationStoragePermissionsKt, which call back into the grant bridges and the two
 * rationale dialogs. The system's answer arrives in onRequestPermissionsResult, which routes the
 * grant and chains the storage check after a location answer. It also keeps the same lazily built
 * view-by-id cache as the dialog base, cleared when the view is destroyed.
 */
package app.ui.base;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class PermissionBaseFragment<VB extends ViewDataBinding>
        extends BaseBindingFragment<VB>
{

    /**
     * Id-to-view cache; null until the first lookup.
     */
    public HashMap viewCache;

    /**
     * Off by default; subclasses return true to run the permission checks when the view is
     * created.
     */
    public boolean permissionCheckEnabled()
    {
        return false;
    }

    @Override
    public void onViewCreated
            (
                    @NotNull View view,
                    @Nullable Bundle savedInstanceState
    ) {

        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Location is checked first, then storage. Each runs its granted callback at once if
        // already held, or else shows a rationale or requests. A request made while another is
        // pending is refused, so storage waits for the location answer when one is asked.
        if (permissionCheckEnabled()) {
            LocationStoragePermissionsKt.checkLocationPermission(this);
            // Re-reads the permission state after the location check, so a location group that
            // needed no request leads straight to the storage check.
            if (PermissionUtils.hasSelfPermissions(requireActivity(), LocationStoragePermissionsKt.LOCATION_PERMISSIONS)) {
                LocationStoragePermissionsKt.checkStoragePermission(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult
            (
                    int requestCode,
                    @NotNull String[] permissions,
                    @NotNull int[] grantResults
    ) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Routing comes before chaining, so onLocationGranted runs before any storage check
        // starts.
        LocationStoragePermissionsKt.handlePermissionResult(this, requestCode, grantResults);
        // Storage is checked after any location answer, granted or denied; an answer to the
        // storage request does not chain further.
        if (requestCode == LocationStoragePermissionsKt.REQUEST_LOCATION && permissionCheckEnabled()) {
            LocationStoragePermissionsKt.checkStoragePermission(this);
        }
    }

    /**
     * Runs only when all three location-group permissions are granted, whether already held or
     * just approved.
     */
    public abstract void onLocationGranted();

    /**
     * Runs when both storage permissions are granted.
     */
    public abstract void onStorageGranted();

    @NeedsPermission
        ({
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public final void handleLocationPermission() {
        // Final bridge the helper calls so the subclass hook stays abstract.
        onLocationGranted();
    }

    @NeedsPermission(
                        {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public final void handleStoragePermission() {
        onStorageGranted();
    }

    @OnShowRationale
        ({
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    public final void showLocationRationale(@NotNull PermissionRequest request)
    {
        // Not cancelable, so it closes only through allow, which asks for the location group
        // again, or deny, which drops the request; after deny no result arrives, so the chained
        // storage check does not run.
        Intrinsics.checkParameterIsNotNull(request, "request");
        (new AlertDialog.Builder(this.requireActivity(), R.style.MyAlertDialogStyle))
                .setPositiveButton("允许", new LocationRationaleAcceptListener(request))
                .setNegativeButton("拒绝", new LocationRationaleDenyListener(request)).setCancelable(false).setMessage("小白贴需要位置和存储权限才能正常使用").show();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public final void showStorageRationale(@NotNull PermissionRequest request)
    {
        // Same shape as the location dialog, but allow asks only for the storage group, under code
        // 1.
        Intrinsics.checkParameterIsNotNull(request, "request");
        (new AlertDialog.Builder(this.requireActivity(), R.style.MyAlertDialogStyle))
                .setPositiveButton("允许", new StorageRationaleAcceptListener(request)).setNegativeButton("拒绝", new StorageRationaleDenyListener(request)).setCancelable(false).setMessage("小白贴需要存储权限才能正常使用").show();
    }

    @Override
    public void clearViewCache() {
        // Null before any lookup, leaving nothing to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // No view hierarchy yet or any more, so nothing is cached and null is returned.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null from findViewById is stored too, but it reads back as a miss and is searched
            // again.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so views from the destroyed hierarchy are not returned after the view
        // is recreated.
        clearViewCache();
    }

}
