package app.captcha;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

import org.jetbrains.annotations.NotNull;

public final class CameraPermissionKt {

    /**
     * Used both when requesting and when checking results, so both stay in step.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 2;

    /**
     * All three must be granted before the picker opens.
     */
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 申请权限结果
     * @param target AvatarPickerSheet
     * @param requestCode Int
     * @param grantResults IntArray
     */
    public static void onRequestPermissionsResult(@NotNull AvatarPickerSheet target, int requestCode,
            @NotNull int[] grantResults) {
        // Other request codes and any denial are ignored and show nothing.
        if (requestCode == CAMERA_PERMISSION_REQUEST && PermissionUtils.verifyPermissions(grantResults)) {
            target.showCamera();
        }
    }

    /**
     * 检查权限后打开相机
     * @param target AvatarPickerSheet
     */
    public static void showCameraWithPermissionCheck(@NotNull AvatarPickerSheet target) {
        FragmentActivity activity = target.requireActivity();
        // When already granted, the picker opens with no request.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            target.showCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            // Provide an additional rationale to the user if the permission was not granted
            target.showRationale(new CameraPermissionRequest(target));
        } else {
            // Camera permission has not been granted yet. Request it directly.
            target.requestPermissions(CAMERA_PERMISSIONS, CAMERA_PERMISSION_REQUEST);
        }
    }
}
