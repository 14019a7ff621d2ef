/*
 * Holds a device's identity and sampling settings, starting from field defaults and filled mostly
 * by setDeviceInfo, which keeps the raw map and derives each field through DeviceInfoUtils. The
 * model must be set before the accelerometer values, because their setters replace the given value
 * for a VV310. statusInfo, sn and the version strings are stored as given.
 */
package com.brirotro.sdk.model;

import java.io.Serializable;
import java.util.Map;

public class Patch implements Serializable {
    /**
     * DeviceInfoUtils.getModel returns MODEL_VV330 when the model key is missing, empty or
     * unreadable.
     */
    public static String MODEL_VV310 = "VV310";
    public static String MODEL_VV330 = "VV330";
    public String sn;
    public String fwVersion;
    public String hwVersion;
    public String manufacturer = "BRIROTRO";
    public DeviceModel model = DeviceModel.Unknown;
    public int ecgSamplingFrequency = 250;
    public boolean encryption = false;
    public int magnification = 3776;
    public boolean hasHR = false;
    /**
     * The default of 5 lasts only until setDeviceInfo runs; after that, a missing or unparsable
     * key gives 250 and a VV310 gives 10.
     */
    public int accSamplingFrequency = 5;
    public int accSamplingAccuracy = 2048;
    public Map<String, Object> deviceInfo;
    public Map<String, Object> statusInfo;

    public int getAccSamplingAccuracy() {
        return accSamplingAccuracy;
    }

    public int getAccSamplingFrequency() {
        return accSamplingFrequency;
    }

    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    public int getEcgSamplingFrequency() {
        return ecgSamplingFrequency;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public int getMagnification() {
        return magnification;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public DeviceModel getModel() {
        return model;
    }

    @Deprecated
    public int getSamplingFrequency() {
        return getEcgSamplingFrequency();
    }

    public String getSn() {
        return sn;
    }

    public Map<String, Object> getStatusInfo() {
        return statusInfo;
    }

    public boolean hasHR() {
        return hasHR;
    }

    public boolean isEncryption() {
        return encryption;
    }

    public boolean isVV200() {
        return model == DeviceModel.VV200;
    }

    public boolean isVV310() {
        return model == DeviceModel.VV310;
    }

    /**
     * VV310_1 also counts as VV330, so both models pass this check.
     */
    public boolean isVV330() {
        return model == DeviceModel.VV330 || model == DeviceModel.VV310_1;
    }

    public boolean isVV340() {
        return model == DeviceModel.VV340;
    }

    public boolean isVVBP() {
        return model == DeviceModel.VVBP;
    }

    public void setAccSamplingAccuracy(int accSamplingAccuracy) {
        // A VV310 always gets 32, whatever value is passed in.
        if (isVV310()) {
            this.accSamplingAccuracy = 32;
        } else {
            this.accSamplingAccuracy = accSamplingAccuracy;
        }
    }

    public void setAccSamplingFrequency(int accSamplingFrequency) {
        // A VV310 always gets 10, whatever value is passed in.
        if (isVV310()) {
            this.accSamplingFrequency = 10;
        } else {
            this.accSamplingFrequency = accSamplingFrequency;
        }
    }

    public void setDeviceInfo(Map<String, Object> deviceInfo) {
        this.deviceInfo = deviceInfo;

        // A missing or empty model string comes back as "VV330", so the model becomes VV330, not
        // Unknown.
        final String modelStr = DeviceInfoUtils.getModel(deviceInfo);
        // Must run before the two accelerometer setters below, because they read the model through
        // isVV310.
        setModel(modelStr);
        setEcgSamplingFrequency(DeviceInfoUtils.getSamplingFrequency(deviceInfo));
        setMagnification(DeviceInfoUtils.getMagnification(deviceInfo));
        setEncryption(DeviceInfoUtils.isEncryption(deviceInfo));
        // A missing manufacturer key stores null over the default "BRIROTRO".
        setManufacturer(DeviceInfoUtils.getManufacturer(deviceInfo));
        setHasHR(DeviceInfoUtils.hasHR(deviceInfo));

        setAccSamplingFrequency(DeviceInfoUtils.getAccSamplingFrequency(deviceInfo));
        setAccSamplingAccuracy(DeviceInfoUtils.getAccSamplingAccuracy(deviceInfo));
    }

    public void setEcgSamplingFrequency(int ecgSamplingFrequency) {
        this.ecgSamplingFrequency = ecgSamplingFrequency;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setHasHR(boolean hasHR) {
        this.hasHR = hasHR;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setMagnification(int magnification) {
        this.magnification = magnification;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(DeviceModel model) {
        this.model = model;
    }

    public void setModel(String modelStr) {
        try {
            // Uses the enum's exact, case-sensitive name lookup: "VV330" gives VV330, while
            // "vv330" throws IllegalArgumentException and null throws NullPointerException, and
            // both of those give Unknown.
            this.model = DeviceModel.valueOf(modelStr);
        } catch (Exception e) {
            this.model = DeviceModel.Unknown;
        }
    }

    @Deprecated
    public void setSamplingFrequency(int samplingFrequency) {
        setEcgSamplingFrequency(samplingFrequency);
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatusInfo(Map<String, Object> statusInfo) {
        this.statusInfo = statusInfo;
    }

}
