/*
 * Decodes one battery report from a status byte, a level byte and two voltage bytes, and answers
 * what the device may do at that level or voltage. The constructor parses the status first, then
 * the level from it, then the voltage, and builds notifyStr from the text helpers; percent and
 * temperature are left for the setters. Equality and hashing use status, level, both voltages,
 * percent and notifyStr, but not temperature.
 */
package com.brirotro.sdk.model;

import androidx.annotation.Keep;

import com.brirotro.sdk.dataparser.battery.Battery;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class BatteryInfo implements Serializable {
    public static final long serialVersionUID = 2856538838259227820L;
    public ChargeStatus status;
    public int level;
    public int voltage;
    /**
     * Keeps the voltage decoded in the constructor; setVoltage changes only voltage, so the two
     * can differ afterwards.
     */
    public int rawVoltage;
    /**
     * Not set by the constructor, so it stays 0 until setPercent is called.
     */
    public int percent;
    public String notifyStr;
    /**
     * May be null, and a null value is left out of both string forms.
     */
    public Integer temperature;

    public int getLevel() {
        return level;
    }

    public String getNotifyStr() {
        return notifyStr;
    }

    public int getPercent() {
        return percent;
    }

    public ChargeStatus getStatus() {
        return status;
    }

    public String getStatusString(ChargeStatus status) {
        String statusText = "";
        // UNKNOW has no case, so it yields an empty string; a null status throws
        // NullPointerException from the switch.
        switch (status) {
            case INCHARGING_COMPLETE:
                statusText = "in charging, complete";
                break;
            case INCHARGING_NOT_COMPLETE:
                statusText = "in charging, not complete";
                break;
            case NOT_INCHARGING:
                statusText = "not in charging";
                break;

        }
        return statusText;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public int getVoltage() {
        return voltage;
    }

    public BatteryInfo(byte bStatus, byte bLevel, byte[] cVoltage) {
        status = parseStatus(bStatus);
        level = parseLevel(status, bLevel);
        // Status must be parsed before level because a completed charge overrides the level byte.
        voltage = rawVoltage = parseVoltage(cVoltage);
        // An unrecognised status or a level outside 1 to 5 leaves an empty segment; for example,
        // level 7 with status 0 gives ", in charging, not complete, ".
        notifyStr = getLevelString(level) + ", " + getStatusString(status) + ", " + getLevelDiscription(level);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNotifyStr(String notifyStr) {
        this.notifyStr = notifyStr;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setStatus(ChargeStatus status) {
        this.status = status;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String toShortString() {
        final StringBuilder sb = new StringBuilder("BatteryInfo{");
        sb.append("status=").append(status);
        sb.append(", level=").append(level).append("(").append(getLevelString(level)).append(")");
        sb.append(", rawVoltage=").append(rawVoltage);
        sb.append(temperature == null ? "" : (", temperature=" + temperature.toString()));
        sb.append(", percent=").append(percent);
        sb.append(", voltage=").append(voltage);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BatteryInfo{");
        sb.append("status=").append(status);
        sb.append(", level=").append(level).append("(").append(getLevelString(level)).append(")");
        sb.append(", ").append(getLevelDiscription(level));
        sb.append(", rawVoltage=").append(rawVoltage);
        sb.append(temperature == null ? "" : (", temperature=" + temperature.toString()));
        sb.append(", percent=").append(percent);
        sb.append(", voltage=").append(voltage);
        sb.append('}');
        return sb.toString();
    }

    public enum ChargeStatus {
        INCHARGING_NOT_COMPLETE,
        INCHARGING_COMPLETE,
        NOT_INCHARGING,
        UNKNOW
    }

    public static int parseLevel(ChargeStatus status, int bLevel) {
        // a fully charged battery always reports level 1
        int l = bLevel & 0xFF;
        if (status == ChargeStatus.INCHARGING_COMPLETE) {
            return 1;
        } else {
            return l;
        }
    }

    public String getLevelDiscription(int level) {
        String ret = "";
        switch (level) {
            case 1: // V3 <= V, V3 = 3.69
                ret = "Can OTA, can ADC/ACC sampling, can BLE transmission";
                break;
            case 2: // V2 <= V < V3, V2 = 3.60
                ret = "Cannot OTA, can ADC/ACC sampling, can BLE transmission, no low battery warning";
                break;
            case 3: // V1 <= V < V2, V1 = 3.40
                ret = "Cannot OTA, can ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 4: // V0 <= V < V1, V0 = 3.10
                ret = "Cannot OTA, cannot ADC/ACC sampling, can BLE transmission, low battery warning";
                break;
            case 5: // V =< V0
                ret = "Cannot do anything, low battery warning";
                break;
        }
        return ret;
    }

    public String getLevelString(int level) {
        String ret = "";
        switch (level) {
            case 1: // V3 <= V, V3 = 3.69
                ret = "V3≤V";
                break;
            case 2: // V2 <= V < V3, V2 = 3.60
                ret = "V2≤V<V3";
                break;
            case 3: // V1 <= V < V2, V1 = 3.40
                ret = "V1≤V<V2";
                break;
            case 4: // V0 <= V < V1, V0 = 3.10
                ret = "V0≤V<V1";
                break;
            case 5: // V =< V0
                ret = "V≤V0";
                break;
        }
        return ret;
    }

    /**
     * Needs at least two bytes and reads only the first two; bytes 0x0E, 0x74 give 14 * 256 + 116
     * = 3700.
     */
    public static int parseVoltage(byte[] cVoltage) {
        // big-endian unsigned 16-bit value
        return ((cVoltage[0] & 0xFF) << 8) | (cVoltage[1] & 0xFF);
    }

    public static int parseVoltage(byte b0, byte b1) {
        return parseVoltage(new byte[]{b0, b1});
    }

    public static ChargeStatus parseStatus(byte bStatus) {
        // 1: in charging, complete
        // 2: not in charging
        // 0: in charging, not complete
        ChargeStatus status = ChargeStatus.UNKNOW;
        // The mask makes negative bytes read as 128 to 255, and these fall to UNKNOW along with 3
        // to 127.
        switch (bStatus & 0xFF) {
            case 1:
                status = ChargeStatus.INCHARGING_COMPLETE;
                break;
            case 2:
                status = ChargeStatus.NOT_INCHARGING;
                break;
            case 0:
                status = ChargeStatus.INCHARGING_NOT_COMPLETE;
                break;
        }
        return status;
    }

    /**
     * Reads the byte as unsigned, from 0 to 255.
     */
    public static int parseTemerature(byte b) {
        return b & 0xFF;
    }

    public static int parseVoltage(int v) {
        return v;
    }

    /**
     * Uses voltage, not level: with BAT_VOL_MILL_V3 at 3690 the threshold is 3790, so 3789 fails
     * and 3790 passes, whatever the level is.
     */
    public boolean canOTA() {
        return voltage >= Battery.BAT_VOL_MILL_V3 + 100;
    }

    /**
     * Levels 1 to 3 pass, and so does level 0, which parseLevel can return.
     */
    public boolean canSampling() {
        return level <= Battery.VL_3;
    }

    public boolean canBleTransmission() {
        return level <= Battery.VL_4;
    }

    /**
     * True for level 3 and above, including codes above 5 that have no description.
     */
    public boolean needWarming() {
        return level >= Battery.VL_3;
    }


    /**
     * temperature is left out, so two reports that differ only in temperature are equal; hashCode
     * uses the same fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BatteryInfo that = (BatteryInfo) o;
        return level == that.level &&
                voltage == that.voltage &&
                rawVoltage == that.rawVoltage &&
                percent == that.percent &&
                status == that.status &&
                Objects.equals(notifyStr, that.notifyStr);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, level, voltage, rawVoltage, percent, notifyStr);
    }
}
