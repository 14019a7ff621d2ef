package app.pipeline.activity;

import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * The activity stage. The patch sends its activity flag decoded ("activity"), and no further rule
 * is known, so samples pass on unchanged.
 */
public class ActivityProcessor implements DataPipeline.Stage {

    public ActivityProcessor() {
    }

    @Override
    public SampleData process(SampleData sample) {
        return sample;
    }
}
