/*
 * Room entity for one device in the device table. The public fields are the columns, and
 * DeviceModel is stored through DeviceModelConverter. The copy constructor builds a row from any
 * IVitalDevice, while the accessors let the row be used as an IVitalDevice itself.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.IVitalDevice;

/**
 * Stored device in the "device" table. The unique index on d_id keeps one row per device, so a
 * device inserted again replaces the stored one.
 */
@Entity(tableName = "device", indices = {@Index(value = "d_id", unique = true)})
@TypeConverters(DeviceModelConverter.class)
public class VitalDevice_Room implements IVitalDevice {
    // Room assigns the id when it is 0 on insert. A row built from a device read back from the
    // store keeps its id, so an update can match it.
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "d_id")
    public String deviceID;

    @ColumnInfo(name = "d_sn")
    public String deviceSN;

    @ColumnInfo(name = "d_name")
    public String deviceName;

    @ColumnInfo(name = "d_model")
    public DeviceModel deviceModel;

    // The hardware version, firmware version and info text are plain strings that need no
    // converter.
    @ColumnInfo(name = "hw_v")
    public String hwVersion;

    @ColumnInfo(name = "fw_v")
    public String fwVersion;

    @ColumnInfo(name = "info")
    public String deviceInfo;

    // Room builds rows from the cursor with this constructor, then fills the public fields.
    public VitalDevice_Room() {
    }

    // Ignored by Room. It copies all eight fields, id included, so a converted device updates the
    // same row it was read from.
    @Ignore
    public VitalDevice_Room(IVitalDevice device) {
        this.id = device.getId();
        this.deviceID = device.getDeviceID();
        this.deviceSN = device.getDeviceSN();
        this.deviceName = device.getDeviceName();
        this.deviceModel = device.getDeviceModel();
        this.hwVersion = device.getHwVersion();
        this.fwVersion = device.getFwVersion();
        this.deviceInfo = device.getDeviceInfo();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public String getFwVersion() {
        return fwVersion;
    }

    @Override
    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    @Override
    public String getHwVersion() {
        return hwVersion;
    }

    @Override
    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    @Override
    public String getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
