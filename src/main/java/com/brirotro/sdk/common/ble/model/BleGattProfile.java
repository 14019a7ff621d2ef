package com.brirotro.sdk.common.ble.model;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;

/**
 * The services a device showed at its last discovery.
 */
public class BleGattProfile {
    public List<BluetoothGattService> services;

    public BleGattProfile(List<BluetoothGattService> services) {
        this.services = new ArrayList<>(services);
    }
}
