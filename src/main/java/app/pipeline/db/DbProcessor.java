/*
 * Pipeline stage that writes each sample to the local database as a VitalData row when the
 * client's upload strategy has save set; the sample always passes on.
 */
package app.pipeline.db;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalData;

import app.pipeline.DataPipeline;

/**
 * Stores each sample in the local database when the upload strategy asks to save data.
 */
public class DbProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;

    public DbProcessor(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public SampleData process(SampleData sample) {
        VitalClient.Builder builder = VitalClient.getInstance().getBuilder();
        // With no builder yet on the VitalClient instance, nothing is stored, and the sample still
        // goes to the next stage.
        if (builder != null && builder.uploadStrategy.save) {
            DatabaseManager.getInstance().getDataDAO().insert(new VitalData(sample));
        }
        return sample;
    }
}
