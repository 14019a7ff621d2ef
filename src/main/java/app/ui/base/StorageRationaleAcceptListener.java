/*
 * Positive-button handler of the storage rationale dialog: a click continues the pending request,
 * whatever button index is reported.
 */
package app.ui.base;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

public final class StorageRationaleAcceptListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;

    @Override
    public final void onClick
            (
                    DialogInterface dialog,
                    int which
    ) {
        request.proceed();
    }

    public StorageRationaleAcceptListener(PermissionRequest request) {
        this.request = request;
    }
}
