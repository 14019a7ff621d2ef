/*
 * Request object handed to the location rationale dialog. Proceeding asks the fragment for the
 * location group under request code 0, and cancelling does nothing. The fragment is held weakly so
 * a pending dialog does not keep it alive.
 */
package app.ui.base;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.PermissionRequest;

public final class LocationPermissionRequest<VB extends ViewDataBinding> implements PermissionRequest {

    public final WeakReference<PermissionBaseFragment<VB>> targetRef;

    public LocationPermissionRequest(@NotNull PermissionBaseFragment<VB> target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.targetRef = new WeakReference(target);
    }

    @Override
    public void proceed() {
        PermissionBaseFragment<VB> target = this.targetRef.get();
        // If the fragment has already been collected, proceed does nothing.
        if (target != null) {
            Intrinsics.checkExpressionValueIsNotNull(target, "weakTarget.get() ?: return");
            target.requestPermissions(LocationStoragePermissionsKt.getLocationPermissions(), 0);
        }
    }

    @Override
    public void cancel() {
    }

}
