/*
 * Checks that a Device is identified by its MAC address alone. Also checks that its model, rates,
 * magnification, serial and firmware survive a trip through a store record. Devices are built from
 * a MAC, name and signal strength, from a Robolectric BluetoothDevice, or from an IVitalDevice
 * record. StoredDevice is that record: it holds the device info as one string, which
 * setDeviceInfoFromMap fills from the Device's map.
 */
package com.brirotro.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.brirotro.sdk.model.common.IVitalDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void identityIsTheMacAlone() {
        Device scanned = new Device("C0:11:22:33:44:55", "Brirotro_ECG_01", -60);
        Device again = new Device("C0:11:22:33:44:55", "renamed", -80);
        // The name and signal strength differ but the MAC matches, so the two are equal and must
        // share a hash code.
        assertEquals(scanned, again);
        assertEquals(scanned.hashCode(), again.hashCode());
        assertNotEquals(scanned, new Device("C0:11:22:33:44:56", "Brirotro_ECG_01", -60));

        // Lists and hash maps find a rescanned device through equals and hashCode, so a second
        // instance with the same MAC works as a lookup key.
        List<Device> found = new ArrayList<>();
        found.add(scanned);
        assertTrue(found.contains(again));
        Map<Device, String> masters = new HashMap<>();
        masters.put(scanned, "master");
        assertEquals("master", masters.get(again));
    }

    @Test
    public void deviceFromBluetoothDeviceTakesItsAddressAndName() {
        Context context = RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted before the name is set on the shadow and read back through
        // the device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice bt = adapter.getRemoteDevice("C0:11:22:33:44:55");
        shadowOf(bt).setName("Brirotro_ECG_01");
        Device device = new Device(bt);
        assertEquals("C0:11:22:33:44:55", device.getId());
        assertEquals("Brirotro_ECG_01", device.getName());
        // A Device with the same MAC but no name and zero signal strength still equals it.
        assertEquals(new Device("C0:11:22:33:44:55", null, 0), device);
    }

    @Test
    public void storedDeviceComesBackWithItsInfoAndModel() {
        Device connected = new Device("C0:11:22:33:44:55", "VV310_Healthy01", -50);
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", "BRIROTRO");
        info.put("model", "VV310");
        info.put("ecgSamplingFrequency", "128Hz");
        info.put("magnification", "2*1000");
        info.put("info", "BRIROTRO;VV310;128Hz");
        // The map's "VV310", "128Hz" and "2*1000" entries come back later as the VV310 model, a
        // rate of 128 and a magnification of 2000.
        connected.setDeviceInfo(info);
        assertTrue(connected.isVV310());
        // For this VV310 the accelerometer rate reads 10.
        assertEquals(10, connected.getAccSamplingFrequency());

        StoredDevice stored = new StoredDevice();
        stored.id = connected.getId();
        stored.name = connected.getName();
        stored.model = connected.getModel();
        stored.sn = "VV310A0000001";
        stored.fw = "1.2.1.0027";
        stored.setDeviceInfoFromMap(connected.getDeviceInfo());

        // equals compares MACs only, so the checks below are what show the restore carried each
        // field over.
        Device restored = new Device(stored);
        assertEquals(connected, restored);
        assertEquals("VV310_Healthy01", restored.getName());
        assertTrue(restored.isVV310());
        assertEquals(128, restored.getEcgSamplingFrequency());
        // "2*1000" is read as the product 2000.
        assertEquals(2000, restored.getMagnification());
        assertEquals("BRIROTRO;VV310;128Hz", restored.getDeviceInfo().get("info"));
        assertEquals("VV310A0000001", restored.getSn());
        assertEquals("1.2.1.0027", restored.getFwVersion());

        // A stored device without info keeps its stored model instead of the VV330 fallback.
        stored.setDeviceInfoFromMap(null);
        // With no info string, getDeviceInfoInMap gives null rather than an empty map.
        assertNull(stored.getDeviceInfoInMap(stored.getDeviceInfo()));
        Device bare = new Device(stored);
        assertTrue(bare.isVV310());
        assertFalse(bare.isVV330());
    }

    /** A device record as the device store keeps it. */
    static class StoredDevice implements IVitalDevice {
        /**
         * Plain fields back each getter and setter pair; id holds the MAC that getDeviceID
         * returns.
         */
        String id, name, sn, fw, hw, info;
        DeviceModel model;

        /**
         * The numeric row id is not kept: getId always answers 1 and setId drops its argument.
         */
        @Override public long getId() { return 1; }
        @Override public void setId(long id) { }
        @Override public String getDeviceID() { return id; }
        @Override public void setDeviceID(String deviceID) { id = deviceID; }
        @Override public String getDeviceName() { return name; }
        @Override public void setDeviceName(String deviceName) { name = deviceName; }
        @Override public DeviceModel getDeviceModel() { return model; }
        @Override public void setDeviceModel(DeviceModel deviceModel) { model = deviceModel; }
        @Override public String getDeviceSN() { return sn; }
        @Override public void setDeviceSN(String deviceSN) { sn = deviceSN; }
        @Override public String getFwVersion() { return fw; }
        @Override public void setFwVersion(String fwVersion) { fw = fwVersion; }
        @Override public String getHwVersion() { return hw; }
        @Override public void setHwVersion(String hwVersion) { hw = hwVersion; }
        @Override public String getDeviceInfo() { return info; }
        @Override public void setDeviceInfo(String deviceInfo) { info = deviceInfo; }
    }
}
