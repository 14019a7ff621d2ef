/*
 * Runs the NewRR algorithm on sample data and writes the computed "RR" and "avRR" values back into
 * the sample. validate screens each sample, rejecting VV310 devices and samples without time, ecg
 * or acc data, requires rwl data wherever checkProtocol holds, and fills in a default
 * magnification. rrStarted makes the algorithm reset at most once per instance, on the first VVBP
 * sample that gets that far.
 */
package app.rr;

import app.algorithm.SampleProcessor;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.core.rr.NewRR;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

/**
 * 计算RR
 */
public class RrSampleProcessor extends SampleProcessor {
    //计算RR的算法
    public NewRR rrAlgorithm;

    //是否开启过算法
    public volatile boolean rrStarted = false;

    /**
     * The ECG sampling frequency is read once here, so a later change on the device does not reach
     * rrAlgorithm.
     */
    public RrSampleProcessor(Device device) {
        super(device);
        rrAlgorithm = new NewRR();
        //设置心电采样率
        rrAlgorithm.setEcgSamplingFrequency(device.getEcgSamplingFrequency());

    }

    @Override
    public boolean validate(SampleData sampleData) {

        // These casts are outside any try, so a field of the wrong type throws ClassCastException
        // to the caller.
        Long time = (Long) sampleData.getData("time");
        Integer magnification = (Integer) sampleData.getData("magnification");
        int[] ecg = (int[]) sampleData.getData("ecg");
        Motion[] acc = (Motion[]) sampleData.getData("acc");
        int[] rwl = (int[]) sampleData.getData("rwl");
        if (device.isVV310()) {
            return false;
        } else if (time == null || time <= 0) {
            LogUtils.i("data has no time field, skip RR algo.");
            return false;
        } else if (ecg == null || ecg.length == 0) {
            LogUtils.w("data has no ecg data, skip RR algo.");
            return false;
        } else if (acc == null || acc.length == 0) {
            LogUtils.w("data has no acc data, skip RR algo.");
            return false;
        } else {
            // rrStarted is set whether or not the reset ran, so a later protocol change never
            // triggers it.
            if (device.isVVBP()) {
                if (!rrStarted) {
                    if (!checkProtocol(sampleData)) {
                        //为0x43就不需要重置初始化
                        rrAlgorithm.reset();
                    }
                    rrStarted = true;
                }
            }

            // checkProtocol is true for all non-VVBP samples, so rwl is required for them and for
            // VVBP samples whose protocol is "0x43".
            if (checkProtocol(sampleData) && (rwl == null || rwl.length == 0)) {
                LogUtils.w("data has no rwl data, skip RR algo.");
                return false;
            }
            // The default is written into the sample itself, so later steps read 3776.
            if (magnification == null || magnification <= 0) {
                //没有放大倍数时使用默认值
                sampleData.putData("magnification", 3776);
            }
            return true;
        }
    }

    /**
     * This checks the model recorded on the sample, not the device; a missing protocol makes
     * equalsIgnoreCase return false.
     */
    private boolean checkProtocol(SampleData sampleData) {
        if (sampleData.deviceModel == DeviceModel.VVBP) {
            String protocol = (String) sampleData.getData("protocol");
            return "0x43".equalsIgnoreCase(protocol);
        }
        return true;
    }

    @Override
    public SampleData addRrIntervals(SampleData sampleData) {
        try {
            // On failure the exception and the sample's contents are logged, and the sample is
            // returned without "RR" or "avRR".
            float RR = rrAlgorithm.calculateRR(device.getAccSamplingAccuracy(), sampleData);
            float avRR = rrAlgorithm.getAverageRR();
            sampleData.putData("RR", RR);
            sampleData.putData("avRR", avRR);

        } catch (Exception e) {
            LogUtils.e(e);
            LogUtils.e(sampleData.toFileString());
        }
        return sampleData;
    }
}
