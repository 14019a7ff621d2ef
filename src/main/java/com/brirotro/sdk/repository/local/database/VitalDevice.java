/*
 * Holds a stored device's fields in the form both database backends can read and write, behind the
 * IVitalDevice accessors. A device is built in one of two ways. From a live Device it copies the
 * identity and version fields and converts the device-info map to its stored string. From another
 * IVitalDevice, such as a backend row, it copies every field as it stands, row id included. The
 * getters and setters only read and write the fields.
 */
package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.IVitalDevice;

/**
 * A device as the store takes and gives it. new Device(vitalDevice) turns it back into a Device.
 */
public class VitalDevice implements IVitalDevice {
    /**
     * The store's row id: 0 for a device built from a Device, otherwise the id of the row it was
     * copied from.
     */
    public long id;
    /**
     * The MAC address, the key that the DAOs use to look up, replace and delete rows.
     */
    public String deviceID;
    public String deviceSN;
    public String deviceName;
    /**
     * Kept in the database as its Integer value by the model converter; a null model stays null.
     */
    public DeviceModel deviceModel;
    public String hwVersion;
    public String fwVersion;
    /**
     * The device info as one string; IVitalDevice.getDeviceInfoInMap turns it back into the map
     * that Device.setDeviceInfo takes.
     */
    public String deviceInfo;

    /**
     * A Device has no row id, so id stays 0 and the store finds the row by deviceID.
     */
    public VitalDevice(Device device) {
        this.deviceID = device.getId();
        this.deviceSN = device.getSn();
        this.deviceName = device.getName();
        this.deviceModel = device.getModel();
        this.hwVersion = device.getHwVersion();
        this.fwVersion = device.getFwVersion();
        // Of all the fields, only this one is not copied directly: the Device holds its info as a
        // map, and setDeviceInfoFromMap fills the stored string from it.
        setDeviceInfoFromMap(device.getDeviceInfo());
    }

    public VitalDevice(IVitalDevice device) {
        // Unlike the Device constructor, this keeps the source's row id, so the copy names the
        // same stored row.
        this.id = device.getId();
        this.deviceID = device.getDeviceID();
        this.deviceSN = device.getDeviceSN();
        this.deviceName = device.getDeviceName();
        this.deviceModel = device.getDeviceModel();
        this.hwVersion = device.getHwVersion();
        this.fwVersion = device.getFwVersion();
        // Copied as the stored string, with no round trip through the map form.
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
