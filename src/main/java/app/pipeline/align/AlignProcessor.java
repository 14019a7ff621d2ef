package app.pipeline.align;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The time alignment stage. The patch stamps each packet with its own synced clock, and no
 * further alignment rule is known, so samples pass on unchanged.
 */
public class AlignProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;

    public AlignProcessor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
