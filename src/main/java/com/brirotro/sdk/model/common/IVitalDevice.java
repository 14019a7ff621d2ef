package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.DeviceModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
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
     * Parses device-info JSON, as getDeviceInfo() holds it, into a map; null or blank text gives
     * null. Gson reads JSON numbers in the map as Double.
     */
    default Map<String, Object> getDeviceInfoInMap(String deviceInfo) {
        if (deviceInfo == null || deviceInfo.trim().isEmpty()) {
            return null;
        }
        return new Gson().fromJson(deviceInfo, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    /**
     * @hide
     * 设置设备的信息
     * Stores the map as the device-info JSON; null clears it.
     */
    default void setDeviceInfoFromMap(Map<String, Object> map) {
        setDeviceInfo(map == null ? null : new Gson().toJson(map));
    }

}
