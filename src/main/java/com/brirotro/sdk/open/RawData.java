package com.brirotro.sdk.open;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

/**
 * A decoded sample of a device, posted on the SDK's event bus before the data pipelines run.
 */
public class RawData {
    public final SampleData sample;
    public final Device device;

    public RawData(SampleData sample, Device device) {
        this.sample = sample;
        this.device = device;
    }
}
