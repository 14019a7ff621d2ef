/*
 * Negative-button handler of the location rationale dialog that cancels the pending request,
 * whatever button index is reported.
 */
package app.ui.base;

import android.content.DialogInterface;

import permissions.dispatcher.PermissionRequest;

public final class LocationRationaleDenyListener implements DialogInterface.OnClickListener {
    public final PermissionRequest request;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        request.cancel();
    }

    public LocationRationaleDenyListener(PermissionRequest request) {
        this.request = request;
    }
}
