package com.brirotro.sdk.model;

/**
 * The patch's state from its status reply (command 1017). leadOn and sampling stay false when
 * the reply is too short to carry them; baseLineAlgoOpen stays null when the reply does not say.
 */
public class PatchStatusInfo {
    public BatteryInfo batteryInfo;
    public boolean leadOn;
    public boolean sampling;
    public WorkMode mode;
    public boolean uploading;
    public Boolean baseLineAlgoOpen;

    public boolean isLeadOn() {
        return leadOn;
    }

    public boolean isSampling() {
        return sampling;
    }
}
