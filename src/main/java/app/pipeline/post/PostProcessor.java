package app.pipeline.post;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import java.util.HashMap;
import java.util.Map;

import app.pipeline.DataPipeline;

/**
 * Last stage: the processed sample goes to onReceiveData under "data", after a change of the lead
 * state of live samples goes to onLeadStatusChange.
 */
public class PostProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;
    public Boolean leadOn;

    public PostProcessor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public SampleData process(SampleData sample) {
        Boolean sampleLeadOn = sample.getData("leadOn");
        if (sampleLeadOn != null && !sample.isFlash() && !sampleLeadOn.equals(leadOn)) {
            leadOn = sampleLeadOn;
            listener.onLeadStatusChange(device, sampleLeadOn);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("data", sample);
        listener.onReceiveData(device, data);
        return sample;
    }

    @Override
    public void reset() {
        leadOn = null;
    }
}
