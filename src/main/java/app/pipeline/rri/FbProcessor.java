package app.pipeline.rri;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The fb stage after the RR intervals. No rule of it is known, so samples pass on unchanged.
 */
public class FbProcessor implements DataPipeline.Stage {

    public Device device;

    public FbProcessor(Device device) {
        this.device = device;
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
