package app.pipeline.smooth;

import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The ECG smoothing stage. No smoothing rule is known, so samples pass on unchanged.
 */
public class EcgSmoothProcessor implements DataPipeline.Stage {

    public EcgSmoothProcessor() {
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
