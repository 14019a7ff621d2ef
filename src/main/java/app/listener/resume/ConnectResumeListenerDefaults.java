/*
 * Static handlers for ConnectResumeListener events; the scan handlers do nothing and onResume
 * gives false.
 */
package app.listener.resume;

import com.brirotro.sdk.base.connect.ConnectResumeListener;
import com.brirotro.sdk.model.Device;

public final class ConnectResumeListenerDefaults {
    public static void onStartScan(ConnectResumeListener listener) {
    }

    /**
     * Constant false whatever deviceConnectInfo is.
     */
    public static boolean onResume(ConnectResumeListener listener, Device deviceConnectInfo) {
        return false;
    }

    public static void onStopScan(ConnectResumeListener listener) {
    }
}
