package com.brirotro.sdk.ble.ota;

import app.listener.ota.OtaListenerDefaults;

import com.brirotro.sdk.model.Device;

/**
 * Progress of a firmware update. Every method has a default body (OtaListenerDefaults), so
 * callers override only the events they need.
 */
public interface OTAListener {

    default void onStart(Device device) {
        OtaListenerDefaults.onStart(this, device);
    }

    /**
     * progress in percent, 0 to 100.
     */
    default void onProgressChanged(Device device, int progress) {
        OtaListenerDefaults.onProgressChanged(this, device, progress);
    }

    default void onError(Device device, int errorCode, String msg) {
        OtaListenerDefaults.onError(this, device, errorCode, msg);
    }

    default void onCancel(Device device) {
        OtaListenerDefaults.onCancel(this, device);
    }

    default void onComplete(Device device) {
        OtaListenerDefaults.onComplete(this, device);
    }

    /**
     * The patch has restarted in its bootloader and the transfer begins.
     */
    default void onDfuStart(Device device) {
        OtaListenerDefaults.onDfuStart(this, device);
    }
}
