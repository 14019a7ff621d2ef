package app.pipeline.packet;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;

import app.pipeline.DataPipeline;

/**
 * Notes a packet lost between two samples: a gap of more than one and a half packet lengths
 * between their times. Live samples and those read back from flash are watched apart (flash).
 */
public class PackageLostProcessor implements DataPipeline.Stage {

    public Device device;
    public DataReceiveListener listener;
    public boolean flash;
    public long lastTime;

    public PackageLostProcessor(Device device, DataReceiveListener listener, boolean flash) {
        this.device = device;
        this.listener = listener;
        this.flash = flash;
    }

    @Override
    public SampleData process(SampleData sample) {
        Long time = sample.getData("time");
        int[] ecg = sample.getData("ecg");
        if (time != null && ecg != null && ecg.length > 0 && device.getEcgSamplingFrequency() > 0) {
            long packetMillis = ecg.length * 1000L / device.getEcgSamplingFrequency();
            if (lastTime > 0 && time - lastTime > packetMillis * 3 / 2) {
                LogUtils.w("package lost" + (flash ? " (flash)" : "") + ": " + (time - lastTime) + " ms after the last one");
            }
            lastTime = time;
        }
        return sample;
    }

    @Override
    public void reset() {
        lastTime = 0;
    }
}
