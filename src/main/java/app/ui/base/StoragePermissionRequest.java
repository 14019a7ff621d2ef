/*
 * Request object handed to the storage rationale dialog. Proceeding asks the fragment for the
 * storage group under request code 1, and cancelling does nothing. A weak reference keeps a
 * pending dialog from holding the fragment alive.
 */
package app.ui.base;

import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.PermissionRequest;

public final class StoragePermissionRequest<VB extends ViewDataBinding> implements PermissionRequest {
    public final WeakReference<PermissionBaseFragment<VB>> targetRef;

    public StoragePermissionRequest(@NotNull PermissionBaseFragment<VB> target) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        this.targetRef = new WeakReference(target);
    }

    @Override
    public void proceed() {
        PermissionBaseFragment<VB> target = this.targetRef.get();
        // If the fragment has been collected, proceed does nothing.
        if (target != null) {
            Intrinsics.checkExpressionValueIsNotNull(target, "weakTarget.get() ?: return");
            target.requestPermissions(LocationStoragePermissionsKt.getStoragePermissions(), 1);
        }

    }

    @Override
    public void cancel() {
    }
}
