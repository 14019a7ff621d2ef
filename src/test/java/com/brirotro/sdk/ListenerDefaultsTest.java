/*
 * Checks the default methods of the SDK's listener types: an implementation overrides only the
 * callbacks it uses, and every other call returns without effect.
 */
package com.brirotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirotro.sdk.base.connect.ConnectResumeListener;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.ble.ota.OTAListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ListenerDefaultsTest {

    private final Device device = new Device("C0:11:22:33:44:55", "Brirotro_ECG_01", -60);

    @Test
    public void listenersImplementOnlyWhatTheyNeedAndTheRestDoesNothing() {
        final List<String> calls = new ArrayList<>();
        // As ConnectMonitor's ping: only two of Callback's four events.
        Callback callback = new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                calls.add("complete " + data);
            }

            @Override
            public void onError(int code, String msg) {
                calls.add("error " + code);
            }
        };
        callback.onStart();
        callback.onComplete(Collections.<String, Object>singletonMap("number", 3L));
        callback.onCancel();
        callback.onError(4097, "time out");
        // Only the two overridden calls are recorded; onStart and onCancel fall through to
        // defaults that do nothing.
        assertEquals(List.of("complete {number=3}", "error 4097"), calls);

        // A lambda compiles only because onDeviceFound is the single method without a default.
        BluetoothScanListener scan = d -> calls.add("found " + d.getId());
        scan.onStart();
        scan.onError(3001, "scan error");
        scan.onDeviceFound(device);
        scan.onStop();
        // Index 2 is the lambda's entry after the callback's two, and a size of 3 shows onStart,
        // onError and onStop added nothing.
        assertEquals("found C0:11:22:33:44:55", calls.get(2));
        assertEquals(3, calls.size());

        // Each empty anonymous body leaves nothing to implement, and each call must return without
        // throwing, even with null arguments.
        new DataReceiveListener() { }.onBatteryChange(device, null);
        new SampleDataReceiveListener() { }.onReceiveSampleData(device, true, null);
        new OTAListener() { }.onProgressChanged(device, 50);
        new BleScanListener() { }.onScanResult(null);
    }

    @Test
    public void resumeIsDeclinedUnlessAListenerTakesIt() {
        // Both listener types decline a resume by default, so the monitor scans unless a listener
        // returns true.
        BluetoothConnectListener connect = new BluetoothConnectListener() { };
        connect.onRetryConnect(device.getId(), 1, 15, 3000);
        assertFalse(connect.onResume(device));
        ConnectResumeListener resume = new ConnectResumeListener() { };
        resume.onStartScan();
        assertFalse(resume.onResume(device));
    }
}
