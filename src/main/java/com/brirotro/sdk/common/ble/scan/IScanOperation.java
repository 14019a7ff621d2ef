package com.brirotro.sdk.common.ble.scan;

/**
 * A Bluetooth LE scan that can be started with its options and stopped.
 */
public interface IScanOperation {

    void startScan(ScanOptions options, BleScanListener listener);

    void stopScanning();
}
