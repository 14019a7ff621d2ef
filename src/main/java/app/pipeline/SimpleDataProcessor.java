/*
 * Pipeline stage that sends a reduced map of each sample to onReceiveSimpleData and returns the
 * sample unchanged, so it never drops one.
 */
package app.pipeline;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

/**
 * The short form of each sample, its time, lead, heart rate and RR, goes to onReceiveSimpleData.
 */
public class SimpleDataProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;

    public SimpleDataProcessor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public SampleData process(SampleData sample) {
        Map<String, Object> data = new HashMap<>();
        // Each of the five keys, flash included, is put with whatever getData returns, so the map
        // holds all of them even when a value is null.
        data.put("time", sample.getData("time"));
        data.put("leadOn", sample.getData("leadOn"));
        data.put("HR", sample.getData("HR"));
        data.put("RR", sample.getData("RR"));
        data.put("flash", sample.getData("flash"));
        listener.onReceiveSimpleData(device, data);
        return sample;
    }
}
