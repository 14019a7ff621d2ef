/*
 * Receives the lifecycle events of a device connection, along with retry reports and scan start
 * and stop. Every method is a default that forwards to BluetoothConnectListenerDefaults, with this
 * listener as the first argument, so an implementer only overrides the events it cares about.
 */
package com.brirotro.sdk.ble;

import app.listener.ble.BluetoothConnectListenerDefaults;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

public interface BluetoothConnectListener extends BleListener {


    default void onConnected(Device d) {
        BluetoothConnectListenerDefaults.onConnected(this, d);
    }

    default void onStart(Device d) {
        BluetoothConnectListenerDefaults.onStart(this, d);
    }

    default void onDeviceReady(Device d) {
        BluetoothConnectListenerDefaults.onDeviceReady(this, d);
    }

    default void onServiceReady(Device d) {
        BluetoothConnectListenerDefaults.onServiceReady(this, d);
    }

    default void onEnableNotify(Device d) {
        BluetoothConnectListenerDefaults.onEnableNotify(this, d);
    }

    /**
     * The manual flag is passed through unchanged, so the defaults can treat a disconnect the
     * caller asked for apart from one that was not requested.
     */
    default void onDisconnected(Device d, boolean manual) {
        BluetoothConnectListenerDefaults.onDisconnected(this, d, manual);
    }

    default void onError(Device d, int code, String message) {
        BluetoothConnectListenerDefaults.onError(this, d, code, message);
    }

    /**
     * Unlike the other callbacks, this one returns a value, and that value comes straight from the
     * defaults.
     */
    default boolean onResume(Device d) {
        return BluetoothConnectListenerDefaults.onResume(this, d);
    }

    /**
     * All four retry values are forwarded unchanged; this interface gives them no meaning of its
     * own.
     */
    default void onRetryConnect(String deviceId, int retryTimes, int countRetryTimeOut, long retryGap) {
        BluetoothConnectListenerDefaults.onRetryConnect(this, deviceId, retryTimes, countRetryTimeOut, retryGap);
    }

    default void onStartScan() {
        BluetoothConnectListenerDefaults.onStartScan(this);
    }

    default void onStopScan() {
        BluetoothConnectListenerDefaults.onStopScan(this);
    }
}
