/*
 * Turns 10-byte raw battery frames into a BatteryInfo and passes it straight to the listener, with
 * no smoothing or suppression of repeats. onRawBytes checks the frame, copies the voltage and
 * temperature bytes into a 3-byte payload and hands them to parseBatteryInfo. notifyBattery wraps
 * the result and records its voltage in previousVoltage, which the stability checks compare
 * against and which reset() zeroes.
 */
package app.device.battery;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.core.BrirotroLibrary;
import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.BatteryInfo.ChargeStatus;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple version of battery reading.
 */
public class SimpleBatteryReader implements BatteryReader {

    public Device device;
    public DataReceiveListener listener;
    /**
     * Voltage of the last notified reading, in the units parseVoltage returns; 0 means no reading
     * yet. It is volatile so a write on one thread is seen by readers on another.
     */
    public volatile int previousVoltage = 0;

    public SimpleBatteryReader(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void destroy() {
    }

    /**
     * Records the voltage before calling the listener, so previousVoltage advances even when
     * listener is null; the listener receives the BatteryInfo under the key "data".
     */
    private void notifyBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        Map<String, Object> map = new HashMap();
        map.put("data", batteryInfo);
        previousVoltage = batteryInfo.getVoltage();
        VitalLog.printI("handleDataReceived -- onBatteryChange:" + map);
        if (listener != null) {
            listener.onBatteryChange(device, map);
        }
    }

    /**
     * 电压是否稳定
     */
    private boolean isVoltageStable(int voltage) {
        //电压还没有初始，则认为是稳定的
        if (previousVoltage == 0) {
            return true;
        }
        // Voltage is divided by 1000.0 before Battery.getPercent, and the result is scaled by 100
        // and truncated; readings 42 and 57 differ by 15 and count as unstable, 42 and 56 do not.
        int percent1 = (int) (Battery.getPercent(voltage / 1000.0) * 100);
        int percent2 = (int) (Battery.getPercent(previousVoltage / 1000.0) * 100);
        if (Math.abs(percent1 - percent2) >= 15) {
            return false;
        }
        return true;
    }

    private boolean isPercentStable(int voltage, ChargeStatus status) {
        //电压还没有初始，则认为是稳定的
        if (previousVoltage == 0) {
            return true;
        }
        // Both percentages use the current frame's status, so only the voltage difference decides
        // the result.
        int percent1 = BrirotroLibrary.calculatePercentage(voltage, status);
        int percent2 = BrirotroLibrary.calculatePercentage(previousVoltage, status);
        if (Math.abs(percent1 - percent2) >= 15) {
            return false;
        }
        return true;
    }

    @Override
    public BatteryInfo parseBattery(byte tag, byte mode, byte[] data) {
        return parseBatteryInfo(tag, mode, data);
    }

    private BatteryInfo parseBatteryInfo(byte tag, byte mode, byte[] data) {
        BatteryInfo batteryInfo = null;
        try {
            ChargeStatus status = BatteryInfo.parseStatus(tag);
            BatteryInfo.parseLevel(status, mode);
            // A null data array or one shorter than 2 bytes throws here; the catch below logs it
            // and the method returns null.
            int voltage = BatteryInfo.parseVoltage(data[0], data[1]);
            batteryInfo = new BatteryInfo(tag, mode, data);
            // Temperature is read only when exactly 3 bytes are given; otherwise it is left as
            // BatteryInfo sets it.
            if (data.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemerature(data[2]));
            }
            batteryInfo.setStatus(status);
            batteryInfo.setVoltage(voltage);
            batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return batteryInfo;
    }

    @Override
    public void onRawBytes(byte[] bytes) {
        // Any frame that is null or not exactly 10 bytes is ignored without notifying.
        if (bytes == null || bytes.length != 10) {
            return;
        }
        ChargeStatus status = BatteryInfo.parseStatus(bytes[3]);
        BatteryInfo.parseLevel(status, bytes[4]);
        int voltage = BatteryInfo.parseVoltage(bytes[5], bytes[6]);
        BrirotroLibrary.calculatePercentage(voltage, status);

        // An unstable reading is only logged here; the frame is still parsed and notified below.
        if (!isPercentStable(voltage, status)) {
            LogUtils.e("invalid voltage : " + voltage
                    + ", preVoltage = " + previousVoltage);
        }

        // Bytes 5 and 6 hold the voltage and byte 7 the temperature, so the payload takes the
        // 3-byte path in parseBatteryInfo.
        byte[] data = new byte[3];
        data[0] = bytes[5];
        data[1] = bytes[6];
        data[2] = bytes[7];
        BatteryInfo batteryInfo = parseBatteryInfo(bytes[3], bytes[4], data);
        // A failed parse produces no notification and leaves previousVoltage unchanged.
        if (batteryInfo == null) {
            return;
        }
        notifyBattery(device, listener, batteryInfo);
    }

    @Override
    public void reset() {
        // With previousVoltage at 0, the next reading is treated as stable whatever its value.
        previousVoltage = 0;
    }

}
