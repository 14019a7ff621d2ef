/*
 * Static no-op handlers for OTAListener events (start, progress, error, cancel, completion and
 * onDfuStart), each taking the listener and the Device first.
 */
package app.listener.ota;

import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.model.Device;

public final class OtaListenerDefaults {

    public static void onStart(OTAListener listener, Device device) {

    }

    /**
     * progress is not read, so no range is enforced on it.
     */
    public static void onProgressChanged(OTAListener listener, Device device, int progress) {

    }

    public static void onError(OTAListener listener, Device device, int errorCode, String msg) {

    }

    public static void onCancel(OTAListener listener, Device device) {

    }

    public static void onComplete(OTAListener listener, Device device) {

    }

    public static void onDfuStart(OTAListener listener, Device device) {

    }
}
