package com.brirotro.sdk.common.ble.listener;

/**
 * The phone's Bluetooth being switched on or off.
 */
public interface BluetoothStateListener extends BleListener {

    void onBlutoothOpen();

    void onBlutoothClose();
}
