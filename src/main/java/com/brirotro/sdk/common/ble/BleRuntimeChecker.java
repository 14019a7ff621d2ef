package com.brirotro.sdk.common.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.brirotro.sdk.common.ble.exception.BleCode;

/**
 * Whether Bluetooth LE work can start now: CHECK_RESULT_OK, or the BleCode of what is missing.
 */
public class BleRuntimeChecker {

    public static final int CHECK_RESULT_OK = 0;

    public static int checkBleRuntime(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return BleCode.BLUETOOTH_NOT_ENABLED;
        }
        return CHECK_RESULT_OK;
    }
}
