package com.brirotro.sdk;

import app.listener.SampleDataReceiveListenerDefaults;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

/**
 * Decoded samples of a device; realtime is false for samples replayed from the patch's flash.
 */
public interface SampleDataReceiveListener {

    default void onReceiveSampleData(Device device, boolean realtime, SampleData data) {
        SampleDataReceiveListenerDefaults.onReceiveSampleData(this, device, realtime, data);
    }
}
