/*
 * Pipeline stage that hands each sample to the listener as it arrives, before later stages act on
 * it, then returns the same sample so the pipeline carries on.
 */
package app.pipeline;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

/**
 * First stage: the sample as decoded, before any processing, goes to onReceiveRawData under
 * "data".
 */
public class RawDataProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;

    public RawDataProcessor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public SampleData process(SampleData sample) {
        Map<String, Object> data = new HashMap<>();
        // The listener gets sample.clone() under "data", while the original object goes on to the
        // next stage; listener must be non-null, as it is called unguarded.
        data.put("data", sample.clone());
        listener.onReceiveRawData(device, data);
        return sample;
    }
}
