package com.brirotro.sdk.ble;

import com.brirotro.sdk.common.ble.listener.BleListener;
import com.brirotro.sdk.model.Device;

/**
 * Callbacks for a Device's connection lifecycle and for scanning. onResume is the only one that
 * returns a value.
 */
public interface BluetoothConnectListener extends BleListener {


    void onConnected(Device d);

    void onStart(Device d);

    void onDeviceReady(Device d);

    void onServiceReady(Device d);

    void onEnableNotify(Device d);

    void onDisconnected(Device d, boolean manual);

    void onError(Device d, int code, String message);

    boolean onResume(Device d);

    void onRetryConnect(String deviceId, int retryTimes, int countRetryTimeOut, long retryGap);

    void onStartScan();

    void onStopScan();
}
