package app.pipeline.baseline;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The baseline stage, held off while the patch runs its own baseline algorithm (the pipeline is
 * paused). No baseline rule of the SDK is known, so samples pass on unchanged.
 */
public class BaselineProcessor implements DataPipeline.Stage {

    public Device device;

    public BaselineProcessor(Device device) {
        this.device = device;
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
