/*
 * Permission-flow helpers for PermissionBaseFragment covering two groups, location and storage,
 * each with its own request code. A check method runs the fragment's grant handler when every
 * permission in its group is held. It shows the rationale dialog when the system says one is due,
 * and otherwise asks the system directly. The system's answer comes back through
 * handlePermissionResult, which routes it by request code.
 */
package app.ui.base;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.PermissionUtils;

public final class LocationStoragePermissionsKt {
    /**
     * The request codes passed to requestPermissions and matched in handlePermissionResult; the
     * request objects use the same literal values.
     */
    public static final int REQUEST_LOCATION = 0;
    public static final int REQUEST_STORAGE = 1;
    @NotNull
    public static final String[] LOCATION_PERMISSIONS;
    @NotNull
    public static final String[] STORAGE_PERMISSIONS;

    @NotNull
    public static final String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    @NotNull
    public static final String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    static {
        // The location group also lists the external storage write permission, so all three must
        // be held before location counts as granted.
        LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"};
        STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    public static final <VB extends ViewDataBinding> void handlePermissionResult(@NotNull PermissionBaseFragment<VB> target, int requestCode, @NotNull int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(target, "$this$onRequestPermissionsResult");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // Any other request code falls through with no action.
        switch(requestCode) {
            case 0:
                // verifyPermissions needs every result to be granted, so one denial in the group
                // leaves the handler uncalled.
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    target.handleLocationPermission();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    target.handleStoragePermission();
                }
                break;
        }

    }

    public static final <VB extends ViewDataBinding> void checkLocationPermission(@NotNull PermissionBaseFragment<VB> target) {
        Intrinsics.checkParameterIsNotNull(target, "$this$showLocationWithPermissionCheck");
        FragmentActivity activity = target.requireActivity();
        // When the whole group is already held, the grant handler runs at once and no dialog
        // appears.
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(LOCATION_PERMISSIONS, LOCATION_PERMISSIONS.length))) {
            target.handleLocationPermission();
        } else {
            // True when the system wants an explanation shown first, such as after an earlier
            // denial; the dialog gets a request object that asks again if the user allows.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, Arrays.copyOf(LOCATION_PERMISSIONS, LOCATION_PERMISSIONS.length))) {
                target.showLocationRationale(new LocationPermissionRequest<>(target));
            } else {
                // Otherwise asks directly; the answer arrives later in the fragment's
                // onRequestPermissionsResult with code 0.
                target.requestPermissions(LOCATION_PERMISSIONS, 0);
            }

        }
    }

    public static final <VB extends ViewDataBinding> void checkStoragePermission(@NotNull PermissionBaseFragment<VB> target) {
        Intrinsics.checkParameterIsNotNull(target, "$this$showStorageWithPermissionCheck");
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(STORAGE_PERMISSIONS, STORAGE_PERMISSIONS.length))) {
            target.handleStoragePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, Arrays.copyOf(STORAGE_PERMISSIONS, STORAGE_PERMISSIONS.length))) {
                // Same branching as the location check, with the storage request object and code
                // 1.
                target.showStorageRationale(new StoragePermissionRequest<>(target));
            } else {
                target.requestPermissions(STORAGE_PERMISSIONS, 1);
            }

        }
    }
}
