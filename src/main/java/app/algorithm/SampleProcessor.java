package app.algorithm;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * A pipeline stage that runs an algorithm over the samples it accepts: a sample that validate
 * refuses passes on unchanged.
 */
public abstract class SampleProcessor implements DataPipeline.Stage {

    public Device device;

    public SampleProcessor(Device device) {
        this.device = device;
    }

    public abstract boolean validate(SampleData sampleData);

    public abstract SampleData addRrIntervals(SampleData sampleData);

    @Override
    public SampleData process(SampleData sample) {
        return validate(sample) ? addRrIntervals(sample) : sample;
    }
}
