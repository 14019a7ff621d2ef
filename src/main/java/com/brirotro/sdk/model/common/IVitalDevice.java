package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.DeviceModel;

import java.util.Map;

/**
 * Contract for a device record: identity, firmware and hardware versions, and a free-form info
 * string also exposed as a map. Unlike IVitalData, it has no extras store.
 */
public interface IVitalDevice {
    long getId();

    String getDeviceID();

    void setDeviceID(String deviceID);

    String getDeviceName();

    void setDeviceName(String deviceName);

    DeviceModel getDeviceModel();

    void setDeviceModel(DeviceModel deviceModel);

    String getDeviceSN();

    void setDeviceSN(String deviceSN);

    /**
     * @hide
     * 获取固件版本
     */
    String getFwVersion();

    /**
     * @hide
     * 设置固件版本
     */
    void setFwVersion(String fwVersion);

    /**
     * @hide
     * 获取硬件版本
     */
    String getHwVersion();

    /**
     * @hide
     * 设置硬件版本
     */
    void setHwVersion(String hwVersion);

    void setId(long id);

    /**
     * @hide
     * 获取设备的信息
     */
    String getDeviceInfo();

    /**
     * @hide
     * 设置设备的信息
     */
    void setDeviceInfo(String deviceInfo);


    /**
     * @hide
     * 获取设备的信息
     */
    Map<String, Object> getDeviceInfoInMap(String key);

    /**
     * @hide
     * 设置设备的信息
     */
    void setDeviceInfoFromMap(Map<String, Object> map);

}
