/*
 * Checks the connection layer when the patch cannot be reached. It also checks that a bond change
 * broadcast for a different device leaves an established link alone.
 */
package com.brirotro.sdk.common.ble.connect;

import static com.brirotro.sdk.VitalClientRule.runFor;
import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.SystemClock;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.model.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleConnectMasterTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    @Test
    public void patchOutOfReachEndsInTheErrorAfterItsRetries() {
        sdk.patch.setReachable(false);
        VitalClientRule.Events events = new VitalClientRule.Events();
        long start = SystemClock.uptimeMillis();
        // Three attempts of 1000 ms each, instead of the defaults of connect(events).
        sdk.connect(events, 3, 1000);

        // The 10000 ms budget exceeds the 3000 ms that three timed-out attempts take.
        assertTrue(runUntil(() -> events.has("error 3105"), 10000));
        // Three attempts of 1 s each before the error.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertEquals("start", events.heard.get(0));
        assertEquals("error 3105", events.heard.get(events.heard.size() - 1));
        // No attempt may report a link.
        assertFalse(events.has("connected"));
    }

    @Test
    public void bondChangeOfAnotherDeviceLeavesTheLinkUp() {
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));

        // An address that differs from the patch's, going to BOND_NONE; the SDK must ignore it.
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("F0:C1:00:00:00:09");
        sdk.app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, other)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        // One second of SDK time for the receiver to act; the link must stay up and no event may
        // follow deviceReady.
        runFor(1000);
        assertTrue(VitalClient.getInstance().isConnected(device));
        assertEquals("deviceReady", events.heard.get(events.heard.size() - 1));
    }
}
