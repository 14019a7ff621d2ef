/*
 * Narrows BluetoothConnectListener for resume-connection use: onResume, onStartScan and onStopScan
 * are overridden again so they forward to ConnectResumeListenerDefaults rather than the Bluetooth
 * defaults, passing this listener along.
 */
package com.brirotro.sdk.base.connect;

import app.listener.resume.ConnectResumeListenerDefaults;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

public interface ConnectResumeListener extends BluetoothConnectListener {

    @Override
    default boolean onResume(Device device) {
        return ConnectResumeListenerDefaults.onResume(this, device);
    }

    @Override
    default void onStartScan() {
        ConnectResumeListenerDefaults.onStartScan(this);
    }

    @Override
    default void onStopScan() {
        ConnectResumeListenerDefaults.onStopScan(this);
    }
}
