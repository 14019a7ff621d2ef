/*
 * Reads device-information strings from a map and turns each one into a typed value, falling back
 * to a fixed default when reading or parsing throws. Each method looks up one DeviceInfoField key,
 * casts the value to String and parses it. A null map, a missing key that is later dereferenced,
 * or a value that is not a String all end in the catch.
 */
package com.brirotro.sdk.model;

import android.text.TextUtils;

import java.util.Map;

public class DeviceInfoUtils {
    public static String getModel(Map<String, Object> infoMap) {
        try {
            String model = (String) (infoMap.get(DeviceInfoField.model.toString()));
            return TextUtils.isEmpty(model) ? Patch.MODEL_VV330 : model;
        } catch (Exception e) {
            return Patch.MODEL_VV330;
        }
    }

    public static int getMagnification(Map<String, Object> infoMap) {
        try {
            String mag = (String) (infoMap.get(DeviceInfoField.magnification.toString()));
            // Expects two factors joined by '*', so "16*236" gives 3776; parts after the second
            // are ignored, and a single part or a non-number throws and falls back to 3776.
            String[] parts = mag.split("\\*");
            int product = Integer.valueOf(parts[0]) * Integer.valueOf(parts[1]);
            return product;
        } catch (Exception e) {
            return 3776;
        }
    }

    public static int getSamplingFrequency(Map<String, Object> infoMap) {
        try {
            String freqStr = (String) (infoMap.get(DeviceInfoField.ecgSamplingFrequency.toString()));
            // Cuts at the last "hz" in any case, so "250Hz" gives 250; a value without "hz" makes
            // lastIndexOf return -1 so substring throws, and "250 Hz" keeps a trailing space that
            // fails Integer.valueOf, so both return 250.
            freqStr = freqStr.substring(0, freqStr.toLowerCase().lastIndexOf("hz"));
            return Integer.valueOf(freqStr);
        } catch (Exception e) {
            return 250;
        }
    }

    public static int getAccSamplingFrequency(Map<String, Object> infoMap) {
        try {
            String freqStr = (String) (infoMap.get(DeviceInfoField.accSamplingFrequency.toString()));
            // Parses the same way as getSamplingFrequency and has the same fallback of 250.
            freqStr = freqStr.substring(0, freqStr.toLowerCase().lastIndexOf("hz"));
            return Integer.valueOf(freqStr);
        } catch (Exception e) {
            return 250;
        }
    }

    public static int getAccSamplingAccuracy(Map<String, Object> infoMap) {
        try {
            String acc = (String) (infoMap.get(DeviceInfoField.accSamplingAccuracy.toString()));
            return Integer.valueOf(acc);
        } catch (Exception e) {
            return 2048;
        }
    }


    public static boolean isEncryption(Map<String, Object> infoMap) {
        try {
            final String was = (String) (infoMap.get(DeviceInfoField.encryption.toString()));
            // Only "ENC" in any case gives true; "UNENC", a missing key and any other value all
            // give false.
            if ("ENC".equalsIgnoreCase(was)) {
                return true;
            } else if ("UNENC".equalsIgnoreCase(was)) {
                return false;
            }

        } catch (Exception e) {

        }
        return false;
    }

    public static String getManufacturer(Map<String, Object> infoMap) {
        // A missing key returns null, not the fallback. "BRIROTRO" is used only when the read
        // throws.
        try {
            return (String) (infoMap.get(DeviceInfoField.manufacturer.toString()));
        } catch (Exception e) {
            return "BRIROTRO";
        }
    }

    public static boolean hasHR(Map<String, Object> infoMap) {
        try {
            final String was = (String) (infoMap.get(DeviceInfoField.hasHR.toString()));
            return !TextUtils.isEmpty(was) && "HR".equalsIgnoreCase(was);
        } catch (Exception e) {

        }
        return false;
    }
}
