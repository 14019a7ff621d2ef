/*
 * Declares the callbacks a caller receives for a device: raw, simple and processed data maps, the
 * end of a flash upload, lead status changes and battery updates. Each default passes the listener
 * itself, plus the device and payload, to the matching static method in
 * DataReceiveListenerDefaults, so an implementer overrides only the events it needs.
 */
package com.brirotro.sdk;

import app.listener.DataReceiveListenerDefaults;

import com.brirotro.sdk.model.Device;

import java.util.Map;

public interface DataReceiveListener {

    default void onReceiveRawData(Device device, Map<String, Object> map) {
        DataReceiveListenerDefaults.onReceiveRawData(this, device, map);
    }

    default void onReceiveSimpleData(Device device, Map<String, Object> map) {
        DataReceiveListenerDefaults.onReceiveSimpleData(this, device, map);
    }

    default void onReceiveData(Device device, Map<String, Object> map) {
        DataReceiveListenerDefaults.onReceiveData(this, device, map);
    }

    default void onFlashUploadFinish(Device device) {
        DataReceiveListenerDefaults.onFlashUploadFinish(this, device);
    }

    default void onLeadStatusChange(Device device, boolean status) {
        DataReceiveListenerDefaults.onLeadStatusChange(this, device, status);
    }

    default void onBatteryChange(Device device, Map<String, Object> map) {
        DataReceiveListenerDefaults.onBatteryChange(this, device, map);
    }
}
