package app.pipeline.rri;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The RR interval stage for live samples and those read back from flash. The patch sends its RR
 * intervals decoded ("rri"), and no further rule is known, so samples pass on unchanged.
 */
public class RriProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;
    public boolean flash;

    public RriProcessor(Device device, DataReceiveListener listener, boolean flash) {
        this.device = device;
        this.listener = listener;
        this.flash = flash;
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
