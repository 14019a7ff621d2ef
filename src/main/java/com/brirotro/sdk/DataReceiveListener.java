package com.brirotro.sdk;

import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * Callbacks for data from a device; each call names the source Device, and most also pass a
 * key-value map.
 */
public interface DataReceiveListener {

    void onReceiveRawData(Device device, Map<String, Object> map);

    void onReceiveSimpleData(Device device, Map<String, Object> map);

    void onReceiveData(Device device, Map<String, Object> map);

    void onFlashUploadFinish(Device device);

    void onLeadStatusChange(Device device, boolean status);

    void onBatteryChange(Device device, Map<String, Object> map);
}
