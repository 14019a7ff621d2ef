/*
 * Drives VitalClient against the EcgPatch that VitalClientRule installs, through a filtered scan,
 * the connect chain up to deviceReady and the device details it fills in, one command and its
 * parsed reply, a requested disconnect and the answer to a pairing request. Each test gets a
 * freshly started SDK from the rule. SDK time moves only inside runUntil and runFor, so every wait
 * is bounded by its millisecond budget.
 */
package com.brirotro.sdk;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import patch.EcgPatch;

/**
 * The jobs of the SDK through VitalClient, as ECGService uses it, against the patch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VitalClientTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    @Test
    public void scanFindsThePatchAndLeavesOutDevicesTheFilterRefuses() {
        // A second patch with another address and name is present during the scan; the expected
        // list holds only the rule's patch, so the SDK's filter must drop this one.
        new EcgPatch().setMac("F0:C1:00:00:00:02").setName("Headset_42").install();
        List<String> found = new ArrayList<>();
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // stay effectively final.
        boolean[] stopped = {false};
        VitalClient.getInstance().startScan(new ScanOptions.Builder().setTimeout(2000).build(),
                new BluetoothScanListener() {
                    @Override
                    public void onDeviceFound(Device device) {
                        found.add(device.getId() + " " + device.getName());
                    }

                    @Override
                    public void onStop() {
                        stopped[0] = true;
                    }
                });
        // The scan's own timeout is 2000 ms; the 5000 ms budget leaves room for onStop to arrive
        // after it.
        assertTrue(runUntil(() -> stopped[0], 5000));
        // An exact list, so a second report of the same patch would fail as well.
        assertEquals(List.of(sdk.patch.getMac() + " Brirotro_ECG_0001"), found);
    }

    @Test
    public void connectRunsTheSetupChainToDeviceReady() {
        // Set before connecting, because the setup chain reads these values from the patch; the
        // assertions below expect them back on the Device.
        sdk.patch.setDeviceInfo("BRIROTRO;VV340;250Hz;UNENC;4*944;HR;25Hz;2048")
                .setFirmware("1.2.1.0031").setHardware("HW2").setSerialNumber("VV340B00000042");
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);

        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        // Exact order with nothing in between, so any retry or error during setup fails the test.
        assertEquals(List.of("start", "connected", "serviceReady", "enableNotify", "deviceReady"), events.heard);
        assertEquals(DeviceModel.VV340, device.getModel());
        assertEquals("1.2.1.0031", device.getFwVersion());
        assertEquals("HW2", device.getHwVersion());
        assertEquals("VV340B00000042", device.getSn());
        // The time sync, the last step, set the patch clock.
        assertTrue(Math.abs(sdk.patch.clockMillis() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void executeGetsTheCommandsReply() {
        sdk.patch.setBattery(2, 4, 3870).setLeadOn(true);
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));

        List<Map<String, Object>> replies = new ArrayList<>();
        // Command type 1017 is answered with a result map whose "data" entry is a PatchStatusInfo
        // built from the battery and lead state set above.
        VitalClient.getInstance().execute(device, new CommandRequest.Builder().setType(1017).build(),
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> data) {
                        replies.add(data);
                    }
                });
        assertTrue(runUntil(() -> !replies.isEmpty(), 5000));
        PatchStatusInfo status = (PatchStatusInfo) replies.get(0).get("data");
        assertEquals(3870, status.batteryInfo.getVoltage());
        assertEquals(BatteryInfo.ChargeStatus.NOT_INCHARGING, status.batteryInfo.getStatus());
        assertTrue(status.isLeadOn());
        assertFalse(status.isSampling());
    }

    @Test
    public void disconnectEndsInOnDisconnected() {
        Device device = sdk.connect(new VitalClientRule.Events());
        // Waits only for the link, not for the whole setup chain.
        assertTrue(runUntil(() -> VitalClient.getInstance().isConnected(device), 15000));

        VitalClientRule.Events events = new VitalClientRule.Events();
        VitalClient.getInstance().disconnect(device, events);
        // The flag true marks a disconnect the app asked for.
        assertTrue(runUntil(() -> events.has("disconnected true"), 5000));
        assertFalse(VitalClient.getInstance().isConnected(device));
        // Both the SDK's view and the patch's own link state must show the drop.
        assertFalse(sdk.patch.isConnected());
    }

    @Test
    public void pairingRequestIsAnsweredWithThePinOfTheName() {
        BluetoothDevice patchDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(sdk.patch.getMac());
        // An ordered broadcast of the PIN variant, as the system sends it, for the SDK to answer
        // with setPin.
        sdk.app.sendOrderedBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, patchDevice)
                .putExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.PAIRING_VARIANT_PIN), null);
        VitalClientRule.runFor(100);
        assertArrayEquals("000001".getBytes(StandardCharsets.US_ASCII), shadowOf(patchDevice).getPin());
    }
}
