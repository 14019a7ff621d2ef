package com.brirotro.sdk.base.connect;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

/**
 * Redeclares onResume, onStartScan and onStopScan from BluetoothConnectListener without changing
 * them.
 */
public interface ConnectResumeListener extends BluetoothConnectListener {

    @Override
    boolean onResume(Device device);

    @Override
    void onStartScan();

    @Override
    void onStopScan();
}
