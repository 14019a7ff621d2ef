/*
 * Declares the Bluetooth LE surface that callers use: adapter state, scanning, per-device
 * connection and notification control, data listeners, RSSI reads and firmware updates. BleManager
 * implements every method, sending per-device calls to a per-device connection object and global
 * calls to a shared manager. VitalClient2 declares the same surface and forwards each call to a
 * BleManager.
 */
package app.ble2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.SampleDataReceiveListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.listener.BluetoothStateListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.List;

/**
 * This interface defines what BLE APIs we provide
 */
public interface BleApi {
    /**
     * Check ble information
     */
    int checkBle();

    /**
     * Connect a device.
     */
    void connect(Device device, BleConnectOptions connectOptions, BluetoothConnectListener connectListener);

    /**
     * Destroy this client
     */
    void destroy();

    void disableBle();

    /**
     * The callback receives completion results; in BleManager's enable path, onComplete is always
     * given null.
     */
    void disableNotification(Device device, Callback callback);

    /**
     * BleManager sends this form to the device connection's disconnectAll, while the listener
     * overload below only passes its listener to watchConnection.
     */
    void disconnect(Device device);

    /**
     * Disconnect with listener
     */
    void disconnect(Device device, BluetoothConnectListener connectListener);

    void disconnectAll();

    void enableBle();

    void enableNotification(Device device, Callback callback);

    int getConnectStatus(Device device);

    List<Device> getConnectedDeviceList();

    long getPatchClock(Device device);

    boolean isConnected(Device device);

    boolean isConnecting(Device device);

    void readRemoteRssi(Device device, Callback callback, boolean forceRead);

    void registDataReceiver(Device device, DataReceiveListener dataReceiver);

    void registSampleDataReceiver(Device device, SampleDataReceiveListener sampleDataReceiver);

    void registStateListener(BluetoothStateListener stateListener);

    void startOTA(Device device, File file, OTAListener otaListener, boolean recovery);

    /**
     * BleManager forwards this overload to the four-argument form with recovery set to true.
     */
    void startOTA(Device device, File file, OTAListener otaListener);

    /**
     * Start scanning
     */
    void startScan(ScanOptions options, BluetoothScanListener scanListener);

    /**
     * Stop scanning
     */
    void stopScan();

    /**
     * BleManager clears the listener on the device's connection, creating a connection entry first
     * if the device has none.
     */
    void unregistDataReceiver(Device device);

    void unregistSampleDataReceiver(Device device);

    void unregistStateListener(BluetoothStateListener stateListener);

}
