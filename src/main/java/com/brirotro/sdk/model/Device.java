package com.brirotro.sdk.model;

import android.bluetooth.BluetoothDevice;

import com.brirotro.sdk.model.common.IVitalDevice;

import java.util.Map;
import java.util.Objects;

/**
 * A patch as the SDK knows it: found by a scan, connected, or read back from the device store.
 * Its id is the Bluetooth MAC address, and it is the identity: two Devices with the same id are
 * the same patch whatever their name, rssi or device info.
 */
public class Device extends Patch {
    public String id;
    public String name;
    public int rssi;

    public Device(String id, String name, int rssi) {
        this.id = id;
        this.name = name;
        this.rssi = rssi;
    }

    public Device(BluetoothDevice device) {
        this(device.getAddress(), device.getName(), 0);
    }

    /**
     * A stored device: the device info goes first, because setDeviceInfo would otherwise
     * overwrite the stored model with the one it derives.
     */
    public Device(IVitalDevice device) {
        this(device.getDeviceID(), device.getDeviceName(), 0);
        Map<String, Object> info = device.getDeviceInfoInMap(device.getDeviceInfo());
        if (info != null) {
            setDeviceInfo(info);
        }
        if (device.getDeviceModel() != null) {
            setModel(device.getDeviceModel());
        }
        setSn(device.getDeviceSN());
        setFwVersion(device.getFwVersion());
        setHwVersion(device.getHwVersion());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Device)) return false;
        return Objects.equals(id, ((Device) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "Device{id='" + id + "', name='" + name + "', rssi=" + rssi + ", model=" + model
                + ", sn='" + sn + "', fw='" + fwVersion + "', hw='" + hwVersion + "'}";
    }
}
