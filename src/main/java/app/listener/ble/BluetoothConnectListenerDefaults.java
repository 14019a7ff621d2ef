/*
 * Static handlers for each step of a Bluetooth connection, each taking the
 * BluetoothConnectListener first; every body is empty, and onResume returns false.
 */
package app.listener.ble;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;

public final class BluetoothConnectListenerDefaults {
    public static void onStart(BluetoothConnectListener listener, Device device) {

    }

    public static void onConnected(BluetoothConnectListener listener, Device device) {

    }

    public static void onEnableNotify(BluetoothConnectListener listener, Device device) {

    }

    public static void onServiceReady(BluetoothConnectListener listener, Device device) {

    }

    public static void onDeviceReady(BluetoothConnectListener listener, Device device) {

    }

    public static void onDisconnected(BluetoothConnectListener listener, Device device, boolean isNormal) {

    }

    public static void onError(BluetoothConnectListener listener, Device device, int errorCode, String msg) {

    }

    /**
     * retryTimes, totalRetryTimes and delay are not read, so any counts or delay, zero included,
     * have no effect here.
     */
    public static void onRetryConnect(BluetoothConnectListener listener, String macAddress, int retryTimes, int totalRetryTimes, long delay) {

    }

    public static void onStartScan(BluetoothConnectListener listener) {

    }

    public static void onStopScan(BluetoothConnectListener listener) {

    }

    /**
     * Returns false for any device, null included, without reading listener or deviceConnectInfo.
     */
    public static boolean onResume(BluetoothConnectListener listener, Device deviceConnectInfo) {
        return false;
    }
}
