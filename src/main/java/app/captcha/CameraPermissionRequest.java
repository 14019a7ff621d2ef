/*
 * Rationale-time permission request for AvatarPickerSheet. The sheet is held weakly, so a pending
 * prompt does not keep a destroyed sheet alive; proceed asks for CAMERA_PERMISSIONS under
 * CAMERA_PERMISSION_REQUEST only if the sheet still exists, and cancel does nothing.
 */
package app.captcha;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

import org.jetbrains.annotations.NotNull;

/**
 * 相机权限请求
 */
public final class CameraPermissionRequest implements PermissionRequest {

    public final WeakReference<AvatarPickerSheet> target;

    public CameraPermissionRequest(@NotNull AvatarPickerSheet target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
        Fragment fragment = target.get();
        if (fragment != null) {
            fragment.requestPermissions(CameraPermissionKt.CAMERA_PERMISSIONS,
                    CameraPermissionKt.CAMERA_PERMISSION_REQUEST);
        }
    }

    @Override
    public void cancel() {
    }

}
