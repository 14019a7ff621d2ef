/*
 * Stores one device record as an ObjectBox entity implementing IVitalDevice, with plain getters
 * and setters over public fields. deviceID carries a unique index and is the key
 * VitalDeviceDAO_Objectbox uses to find, overwrite and delete rows. The copy constructor takes
 * every field from any IVitalDevice, id included.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.IVitalDevice;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.NameInDb;
import io.objectbox.annotation.Uid;
import io.objectbox.annotation.Unique;

@Entity
@Uid(4851081260361475956L)
public class VitalDevice_Objectbox implements IVitalDevice {
    /**
     * 0 means not yet stored; ObjectBox assigns the id on the first put, and a nonzero id makes
     * put overwrite that row.
     */
    @Id
    public long id;

    /**
     * Unique across rows, so putting a new row with an existing deviceID is rejected; the DAO's
     * update reuses the stored id to avoid that.
     */
    @Index
    @Unique
    @NameInDb("d_id")
    public String deviceID;


    @NameInDb("d_sn")
    public String deviceSN;


    @NameInDb("d_name")
    public String deviceName;


    /**
     * Read and written as an integer column through DeviceModelConverter, the same mapping the
     * vital data entity uses.
     */
    @Convert(converter = DeviceModelConverter.class, dbType = Integer.class)
    @NameInDb("d_model")
    public DeviceModel deviceModel;


    @NameInDb("hw_v")
    public String hwVersion;


    @NameInDb("fw_v")
    public String fwVersion;


    @NameInDb("info")
    public String deviceInfo;

    /**
     * Empty constructor that ObjectBox uses when loading rows.
     */
    public VitalDevice_Objectbox() {
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public String getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public String getFwVersion() {
        return fwVersion;
    }

    @Override
    public String getHwVersion() {
        return hwVersion;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    @Override
    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public VitalDevice_Objectbox(IVitalDevice vitalDevice) {
        // Copying id lets an entity built from an already stored device overwrite its row rather
        // than add one.
        this.id = vitalDevice.getId();
        this.deviceID = vitalDevice.getDeviceID();
        this.deviceSN = vitalDevice.getDeviceSN();
        this.deviceName = vitalDevice.getDeviceName();
        this.deviceModel = vitalDevice.getDeviceModel();
        this.hwVersion = vitalDevice.getHwVersion();
        this.fwVersion = vitalDevice.getFwVersion();
        this.deviceInfo = vitalDevice.getDeviceInfo();
    }
}
