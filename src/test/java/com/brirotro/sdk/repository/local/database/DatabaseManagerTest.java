/*
 * Checks the store behind DatabaseManager: device rows keyed by MAC, sample rows keyed by device
 * and time, and the converters for DeviceModel and the extras map. Each test first sets up the
 * singleton with the application and "FLAG_USE_ROOM", then works through getDeviceDAO and
 * getDataDAO. Device rows are VitalDevice records built from a Device and turned back with the
 * Device constructor. Samples are VitalData records wrapping a SampleData built by sample().
 */
package com.brirotro.sdk.repository.local.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.room.DeviceModelConverter;
import com.brirotro.sdk.repository.local.database.room.MapConverter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private static final String MAC_A = "C0:11:22:33:44:55";
    private static final String MAC_B = "C0:11:22:33:44:56";
    private static final long T0 = 1700000000000L;

    private DatabaseManager db;

    @Before
    public void initAsVitalClientDoes() {
        // init runs before each test, and the DAOs are fetched from the instance afterwards.
        db = DatabaseManager.getInstance();
        db.init(RuntimeEnvironment.getApplication(), "FLAG_USE_ROOM");
    }

    /** A sample as the data path builds it from one packet. */
    public static VitalData sample(String mac, long time, int hr) {
        SampleData data = new SampleData();
        data.deviceID = mac;
        data.deviceSN = "VV330A0000001";
        // substring(15) of a 17-character MAC keeps its last two digits, so MAC_A names the sample
        // "VV330_55".
        data.deviceName = "VV330_" + mac.substring(15);
        data.deviceModel = DeviceModel.VV330;
        data.putData("time", time);
        // The time goes into the extras and also into the time field that is read back as
        // VitalData.time.
        data.time = time;
        data.putData("HR", hr);
        data.putData("leadOn", true);
        data.putData("ecg", new int[]{1888, -20, 3776});
        data.putData("acc", new Motion[]{new Motion(1, -2, 3), new Motion(4, 5, -6, 40)});
        data.putData("magnification", 3776);
        // deviceInfo is a string holding JSON and comes back as that same string.
        data.putData("deviceInfo", "{\"info\":\"BRIROTRO;VV330;250Hz\"}");
        data.putData("receiveTime", time + 500);
        return new VitalData(data);
    }

    @Test
    public void connectedDeviceIsStoredAndComesBackAsTheSameDevice() {
        Device connected = new Device(MAC_A, "VV310_Healthy01", -50);
        Map<String, Object> info = new HashMap<>();
        info.put("model", "VV310");
        info.put("ecgSamplingFrequency", "128Hz");
        info.put("info", "BRIROTRO;VV310;128Hz");
        connected.setDeviceInfo(info);
        connected.setSn("VV310A0000001");
        connected.setFwVersion("1.2.1.0027");
        connected.setHwVersion("V1.1");

        // What DeviceMaster does once a device is set up.
        db.getDeviceDAO().deleteAll();
        db.getDeviceDAO().insert(new VitalDevice(connected));

        List<VitalDevice> stored = db.getDeviceDAO().queryAll();
        assertEquals(1, stored.size());
        // Device equality compares the MAC only, so each restored field is checked on its own.
        Device restored = new Device(stored.get(0));
        assertEquals(MAC_A, restored.getId());
        assertEquals("VV310_Healthy01", restored.getName());
        assertEquals(DeviceModel.VV310, restored.getModel());
        assertEquals("VV310A0000001", restored.getSn());
        assertEquals("1.2.1.0027", restored.getFwVersion());
        assertEquals("V1.1", restored.getHwVersion());
        assertEquals(128, restored.getEcgSamplingFrequency());
        assertEquals("BRIROTRO;VV310;128Hz", restored.getDeviceInfo().get("info"));
    }

    @Test
    public void deviceRowsAreKeyedByTheirMac() {
        Device device = new Device(MAC_A, "VV330_01", -50);
        device.setFwVersion("1.0");
        // insert takes several records in one call.
        db.getDeviceDAO().insert(new VitalDevice(device), new VitalDevice(new Device(MAC_B, "VV330_02", -60)));

        // Stored again with a new firmware: the row is replaced, not doubled.
        device.setFwVersion("2.0");
        // query(MAC_A) then finds one row with the new firmware, and the table still holds two
        // rows.
        db.getDeviceDAO().insert(new VitalDevice(device));
        List<VitalDevice> found = db.getDeviceDAO().query(MAC_A);
        assertEquals(1, found.size());
        assertEquals("2.0", found.get(0).getFwVersion());
        assertEquals(2, db.getDeviceDAO().queryAll().size());

        // Update goes by the row read back; delete by a device made from a Device alone.
        VitalDevice row = found.get(0);
        row.setDeviceName("renamed");
        db.getDeviceDAO().update(row);
        assertEquals("renamed", db.getDeviceDAO().query(MAC_A).get(0).getDeviceName());
        // A record built from a bare Device with no name deletes the row, so delete matches on the
        // MAC.
        db.getDeviceDAO().delete(new VitalDevice(new Device(MAC_A, null, 0)));
        assertTrue(db.getDeviceDAO().query(MAC_A).isEmpty());
        db.getDeviceDAO().delete(MAC_B);
        assertTrue(db.getDeviceDAO().queryAll().isEmpty());
    }

    @Test
    public void samplesAreFoundByDeviceAndTime() {
        IDataDAO data = db.getDataDAO();
        // Three samples for MAC_A one second apart, and one for MAC_B at the middle time.
        data.insert(sample(MAC_A, T0, 70), sample(MAC_A, T0 + 1000, 71), sample(MAC_A, T0 + 2000, 72),
                sample(MAC_B, T0 + 1000, 90));

        // The range takes both its ends and only the asked device.
        List<VitalData> range = data.query(MAC_A, T0, T0 + 1000);
        // The range from T0 to T0 + 1000 takes A's first two samples; B's sample at T0 + 1000 is
        // inside it but left out.
        assertEquals(2, range.size());
        for (VitalData v : range) {
            assertEquals(MAC_A, v.deviceID);
        }
        assertEquals(3, data.queryAll(MAC_A).size());
        assertEquals(4, data.queryAll().size());
        // The uploader's batch: the oldest samples of all devices, oldest first.
        List<VitalData> oldest = data.queryOldestAll(2);
        // Two samples share T0 + 1000, one from each device, so only the times are checked, not
        // which device came second.
        assertEquals(Long.valueOf(T0), oldest.get(0).time);
        assertEquals(Long.valueOf(T0 + 1000), oldest.get(1).time);
        assertEquals(2, oldest.size());

        VitalData back = data.query(MAC_B, T0 + 1000);
        assertEquals(sample(MAC_B, T0 + 1000, 90), back);
        assertEquals(Long.valueOf(T0 + 1000), back.time);
        assertEquals(DeviceModel.VV330, back.getDeviceModel());
        assertArrayEquals(new int[]{1888, -20, 3776}, back.getECG());
        assertEquals(Integer.valueOf(40), back.getACC()[1].getOffset());
        assertEquals(Integer.valueOf(90), back.getHR());
        // MAC_B has no sample at T0, so the single-time query answers null.
        assertNull(data.query(MAC_B, T0));

        // The upload form of a stored sample carries all its fields.
        Gson gson = new Gson();
        // The stored sample serialised through DataFormatedNet with Gson gives the same text as
        // its toFullString.
        assertEquals(back.toFullString(), gson.toJson(new DataJsonConverter.DataFormatedNet(back)));
    }

    @Test
    public void samplesAreUpdatedReplacedAndDeleted() {
        IDataDAO data = db.getDataDAO();
        data.insert(sample(MAC_A, T0, 70), sample(MAC_A, T0 + 1000, 71));

        VitalData stored = data.query(MAC_A, T0);
        // The row read back is changed and passed to update.
        stored.setHR(75);
        data.update(stored);
        assertEquals(Integer.valueOf(75), data.query(MAC_A, T0).getHR());

        // The same device and time again replaces the stored sample.
        data.insert(sample(MAC_A, T0, 80));
        // Still two samples for MAC_A, and the HR of 80 has replaced the updated 75.
        assertEquals(2, data.queryAll(MAC_A).size());
        assertEquals(Integer.valueOf(80), data.query(MAC_A, T0).getHR());

        // Delete matches on device and time, not on the row id.
        data.delete(sample(MAC_A, T0, 0), sample(MAC_B, T0, 0));
        assertNull(data.query(MAC_A, T0));
        assertEquals(1, data.queryAll().size());
        data.deleteAll();
        assertTrue(data.queryAll().isEmpty());
    }

    @Test
    public void deviceModelIsStoredAsItsValue() {
        DeviceModelConverter converter = new DeviceModelConverter();
        // VV330 is stored as 4, and 6 reads back as VVBP.
        assertEquals(Integer.valueOf(4), converter.convertToDatabaseValue(DeviceModel.VV330));
        assertEquals(DeviceModel.VVBP, converter.convertToEntityProperty(6));
        // A value no model has reads as Unknown; an absent model stays absent.
        assertEquals(DeviceModel.Unknown, converter.convertToEntityProperty(99));
        assertNull(converter.convertToDatabaseValue(null));
        assertNull(converter.convertToEntityProperty(null));
    }

    @Test
    public void extrasKeepTheirTypesThroughTheJsonColumn() {
        MapConverter converter = new MapConverter();
        Map<String, Object> extras = sample(MAC_A, T0, 70).getExtras();
        Map<String, Object> back = converter.convertToEntityProperty(converter.convertToDatabaseValue(extras));
        // time comes back as Long and HR as Integer, not as Gson's default Double.
        assertEquals(Long.valueOf(T0), back.get("time"));
        assertEquals(Integer.valueOf(70), back.get("HR"));
        assertTrue(back.get("ecg") instanceof int[]);
        assertTrue(back.get("acc") instanceof Motion[]);
        // deviceInfo stays the string it was, not a parsed map.
        assertEquals("{\"info\":\"BRIROTRO;VV330;250Hz\"}", back.get("deviceInfo"));
        assertNull(converter.convertToEntityProperty(null));
    }
}
