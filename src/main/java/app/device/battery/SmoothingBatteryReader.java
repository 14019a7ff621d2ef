/*
 * Handles the same 10-byte battery frames but filters them before telling the listener. A frame
 * whose percentage is 15 or more points from the last notified voltage is dropped; the rest feed a
 * 20-sample moving average of voltage, which is clamped to the Battery range and held monotonic by
 * charge direction. The listener is called only when the resulting BatteryInfo differs from the
 * last one sent. lastVoltage, chargeStatus, lastBatteryInfo and voltageWindow carry state between
 * frames, and reset() clears all four.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * It is a reader class that handles the battery data processing with smoothing and filtering.
 */
public class SmoothingBatteryReader implements BatteryReader {

    public DataReceiveListener listener;
    public Device device;
    /**
     * Holds raw voltages as doubles, at most 20 after each onRawBytes call, oldest first.
     */
    public ArrayList<Double> voltageWindow = new ArrayList<>();
    //上次有效电压
    public volatile int lastVoltage = 0;
    /**
     * Status of the latest parsed or notified frame; resolveStatus reads it to decide whether a
     * full charge is kept.
     */
    public volatile ChargeStatus chargeStatus;
    public volatile BatteryInfo lastBatteryInfo;

    public SmoothingBatteryReader(Device device, DataReceiveListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void destroy() {

    }

    /**
     * An empty window gives 0.0 / 0, which is NaN; onRawBytes only calls this after filling the
     * window.
     */
    private double average(ArrayList<Double> window) {
        double total = 0.0;
        for (Double num : window) {
            total += num;
        }
        return total / window.size();
    }

    /**
     * 对平滑后的电压进行异常处理
     * 放电时，电压只能小于或者等于上次电压。充电时，电压只能大于或等于上次电压
     */
    private int clampVoltage(BatteryInfo batteryInfo, int newVoltage) {
        // The range check uses Battery.VOLTAGE_MIN and VOLTAGE_MAX times 1000 and pulls
        // out-of-range values to the nearer bound.
        if (newVoltage < Battery.VOLTAGE_MIN * 1000
                || newVoltage > Battery.VOLTAGE_MAX * 1000) {
            newVoltage = (int) Math.max(Battery.VOLTAGE_MIN * 1000,
                    Math.min(newVoltage, Battery.VOLTAGE_MAX * 1000));
        }
        // When lastVoltage is 0 the direction rule is skipped, so the first reading after reset
        // passes through. Otherwise, while discharging, 3900 after 3850 returns 3850 and 3800
        // returns 3800; every other status is treated as charging, so the voltage can only rise.
        if (lastVoltage != 0) {
            if (batteryInfo.getStatus() == ChargeStatus.NOT_INCHARGING) {//放电
                if (newVoltage >= lastVoltage) {
                    return lastVoltage;
                }
            } else if (newVoltage <= lastVoltage) {//充电
                return lastVoltage;
            }
        }
        return newVoltage;
    }

    /**
     * 充电状态的更新
     * 上次为充满状态且电压不低于最大电压时，保持充满状态
     */
    private ChargeStatus resolveStatus(ChargeStatus status, int newVoltage) {
        // A discharging frame always keeps its status. For any other status, a previous
        // INCHARGING_COMPLETE is kept while the voltage is at least VOLTAGE_MAX * 1000, even if
        // the frame reports plain charging; otherwise the frame's status is used.
        ChargeStatus newStatus = status;
        if (status == ChargeStatus.NOT_INCHARGING) {
            newStatus = ChargeStatus.NOT_INCHARGING;
        } else if (chargeStatus == ChargeStatus.INCHARGING_COMPLETE
                && newVoltage >= Battery.VOLTAGE_MAX * 1000) {
            newStatus = ChargeStatus.INCHARGING_COMPLETE;
        }
        return newStatus;
    }

    /**
     * 电量信息变化时才推送
     */
    private void notifyBattery(Device device, DataReceiveListener listener, BatteryInfo batteryInfo) {
        // lastVoltage and chargeStatus are updated on every call, even when the listener is not
        // notified.
        Map<String, Object> map = new HashMap();
        map.put("data", batteryInfo);
        lastVoltage = batteryInfo.getVoltage();
        chargeStatus = batteryInfo.getStatus();
        // Repeats are detected with BatteryInfo.equals, and only a changed value replaces
        // lastBatteryInfo.
        if (lastBatteryInfo == null || !lastBatteryInfo.equals(batteryInfo)) {
            VitalLog.printI("handleDataReceived -- onBatteryChange:" + map);
            lastBatteryInfo = batteryInfo;
            if (listener != null) {
                listener.onBatteryChange(device, map);
            }
        }
    }

    /**
     * 电压是否稳定
     */
    private boolean isVoltageStable(int voltage) {
        //电压还没有初始，则认为是稳定的
        if (lastVoltage == 0) {
            return true;
        }
        int percent1 = (int) (Battery.getPercent(lastVoltage / 1000.0) * 100);
        int percent2 = (int) (Battery.getPercent(voltage / 1000.0) * 100);
        if (Math.abs(percent1 - percent2) >= 15) {
            return false;
        }
        return true;
    }

    private boolean isPercentStable(int voltage, ChargeStatus status) {
        //电压还没有初始，则认为是稳定的
        if (lastVoltage == 0) {
            return true;
        }
        // Both percentages use the current frame's status, so only the voltage gap matters.
        int percent1 = BrirotroLibrary.calculatePercentage(lastVoltage, status);
        int percent2 = BrirotroLibrary.calculatePercentage(voltage, status);
        if (Math.abs(percent1 - percent2) >= 15) {
            return false;
        }
        return true;
    }

    @Override
    public BatteryInfo parseBattery(byte tag, byte mode, byte[] data) {
        return parseBatteryInfo(tag, mode, data);
    }

    /**
     * Public, and it writes chargeStatus itself, so calling it directly also changes how the next
     * frame's status is resolved.
     */
    public BatteryInfo parseBatteryInfo(byte tag, byte mode, byte[] data) {
        BatteryInfo batteryInfo = null;
        try {
            ChargeStatus status = BatteryInfo.parseStatus(tag);
            BatteryInfo.parseLevel(status, mode);
            int voltage = BatteryInfo.parseVoltage(data[0], data[1]);
            batteryInfo = new BatteryInfo(tag, mode, data);
            if (data.length == 3) {
                batteryInfo.setTemperature(BatteryInfo.parseTemerature(data[2]));
            }
            //充电状态的更新
            status = resolveStatus(status, voltage);
            batteryInfo.setStatus(status);
            batteryInfo.setVoltage(voltage);
            batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(voltage, batteryInfo.getStatus()));
            chargeStatus = batteryInfo.getStatus();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return batteryInfo;
    }

    @Override
    public void onRawBytes(byte[] bytes) {
        if (bytes == null || bytes.length != 10) {
            return;
        }
        ChargeStatus status = BatteryInfo.parseStatus(bytes[3]);
        BatteryInfo.parseLevel(status, bytes[4]);
        int voltage = BatteryInfo.parseVoltage(bytes[5], bytes[6]);
        BrirotroLibrary.calculatePercentage(voltage, status);

        // A rejected frame returns before it can enter the window or change lastVoltage, so
        // readings that stay 15 or more points away keep being dropped until reset() zeroes
        // lastVoltage.
        if (!isPercentStable(voltage, status)) {
            LogUtils.e("invalid voltage : " + voltage
                    + ", preVoltage = " + lastVoltage);
            return;
        }

        byte[] data = new byte[3];
        data[0] = bytes[5];
        data[1] = bytes[6];
        data[2] = bytes[7];
        BatteryInfo batteryInfo = parseBatteryInfo(bytes[3], bytes[4], data);
        if (batteryInfo == null) {
            return;
        }
        //取平均前20个的电压值
        if (voltageWindow.size() == 0) {
            for (int i = 0; i < 20; i++) {
                voltageWindow.add(Double.valueOf(voltage));
            }
        } else {
            voltageWindow.add(Double.valueOf(voltage));
        }
        // Drops the oldest entries so the average always covers the last 20 readings.
        while (voltageWindow.size() > 20) {
            voltageWindow.remove(0);
        }
        double avgVoltage = average(voltageWindow);
        // The cast truncates the average before it is clamped.
        int newVoltage = clampVoltage(batteryInfo, (int) avgVoltage);
        batteryInfo.setVoltage(newVoltage);
        // This replaces the percentage parseBatteryInfo computed from the raw voltage with one
        // based on the smoothed voltage.
        batteryInfo.setPercent(BrirotroLibrary.calculatePercentage(newVoltage, batteryInfo.getStatus()));
        notifyBattery(device, listener, batteryInfo);
    }

    @Override
    public void reset() {
        lastVoltage = 0;
        // After reset the status counts as discharging, so a full charge is not carried over to
        // the next frame.
        chargeStatus = ChargeStatus.NOT_INCHARGING;
        lastBatteryInfo = null;
        voltageWindow.clear();
    }

}
