package com.brirotro.sdk.model;

/**
 * Keys for the ';'-separated fields of the device info, in order. The model reads them
 * (DeviceInfoUtils), so they stand here and not inside DeviceInfoCommand, which fills them.
 */
public enum DeviceInfoField {
    manufacturer,
    model,
    ecgSamplingFrequency,
    encryption,
    magnification,
    hasHR,
    accSamplingFrequency,
    accSamplingAccuracy
}
