package com.brirotro.sdk.common.ble.scan;

import ble.scan.manager.BleScanListenerDefaults;

import com.brirotro.sdk.common.ble.listener.BleListener;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Raw results of a BLE scan. Every method has a default body (BleScanListenerDefaults), so
 * callers override only the events they need.
 */
public interface BleScanListener extends BleListener {

    default void onStart() {
        BleScanListenerDefaults.defaultOnStart(this);
    }

    default void onStop() {
        BleScanListenerDefaults.defaultOnStop(this);
    }

    default void onScanResult(ScanResult scanResult) {
        BleScanListenerDefaults.defaultOnScanResult(this, scanResult);
    }

    default void onError(int errorCode, String message) {
        BleScanListenerDefaults.defaultOnError(this, errorCode, message);
    }
}
