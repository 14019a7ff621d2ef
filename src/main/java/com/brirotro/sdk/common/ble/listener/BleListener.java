package com.brirotro.sdk.common.ble.listener;

/**
 * Marks the listeners that the SDK's Bluetooth layer calls back.
 */
public interface BleListener {
}
