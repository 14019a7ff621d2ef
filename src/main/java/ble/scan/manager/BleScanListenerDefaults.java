/*
 * Holds empty static handlers for each BleScanListener callback; each takes the listener plus that
 * callback's arguments and does nothing with them.
 */
package ble.scan.manager;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.common.ble.scan.BleScanListener;

public final class BleScanListenerDefaults {

    public static void defaultOnError(BleScanListener listener, int errorCode, String message) {
    }

    public static void defaultOnScanResult(BleScanListener listener, ScanResult scanResult) {
    }

    public static void defaultOnStart(BleScanListener listener) {
    }

    public static void defaultOnStop(BleScanListener listener) {
    }
}
