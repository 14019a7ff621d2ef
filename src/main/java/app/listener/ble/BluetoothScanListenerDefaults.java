/*
 * Static no-op handlers for scan start, stop and error, each taking the BluetoothScanListener as
 * first argument.
 */
package app.listener.ble;

import com.brirotro.sdk.ble.BluetoothScanListener;

public final class BluetoothScanListenerDefaults {

    public static void onStart(BluetoothScanListener listener) {

    }

    public static void onStop(BluetoothScanListener listener) {

    }

    public static void onError(BluetoothScanListener listener, int error, String msg) {

    }
}
