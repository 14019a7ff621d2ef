/*
 * Static registry mapping each data key name to the class its value must have, consulted by
 * IVitalData.putData before any value is stored in a record's extras. The map is filled once in
 * the static initializer and can be read, extended through the live map that getDataTypeMap
 * returns, or swapped whole with setDataTypeMap.
 */
package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.vital.ete.ETEResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataType {

    /**
     * Shared by all records; a key missing here makes putData throw, and arrays are registered by
     * their exact array class, so an Integer[] would be rejected for ecg, which expects int[].
     */
    public static Map<String, Class> sDataTypeMap = new LinkedHashMap<>();

    static {
        sDataTypeMap.put(DataKey.time, Long.class);
        sDataTypeMap.put(DataKey.receiveTime, Long.class);
        sDataTypeMap.put(DataKey.leadOn, Boolean.class);
        sDataTypeMap.put(DataKey.flash, Boolean.class);
        sDataTypeMap.put(DataKey.activity, Boolean.class);
        sDataTypeMap.put(DataKey.magnification, Integer.class);
        sDataTypeMap.put(DataKey.ecg, int[].class);
        sDataTypeMap.put(DataKey.ecgMV, float[].class);
        sDataTypeMap.put(DataKey.acc, Motion[].class);
        sDataTypeMap.put(DataKey.rri, int[].class);
        sDataTypeMap.put(DataKey.rwl, int[].class);
        sDataTypeMap.put(DataKey.RR, Float.class);
        sDataTypeMap.put(DataKey.HR, Integer.class);
        sDataTypeMap.put(DataKey.BP, String.class);
        sDataTypeMap.put(DataKey.avRR, Float.class);
        sDataTypeMap.put(DataKey.temperature, Float.class);
        sDataTypeMap.put(DataKey.eteResult, ETEResult.class);
        sDataTypeMap.put(DataKey.accAccuracy, Integer.class);
        sDataTypeMap.put(DataKey.ecgFrequency, Integer.class);
        sDataTypeMap.put(DataKey.accFrequency, Integer.class);
        sDataTypeMap.put(DataKey.protocol, String.class);
        sDataTypeMap.put(DataKey.hwVer, String.class);
        sDataTypeMap.put(DataKey.fwVer, String.class);
        sDataTypeMap.put(DataKey.deviceInfo, String.class);

    }

    public static Class getDataType(String key) {
        return sDataTypeMap.get(key);
    }

    public static Map<String, Class> getDataTypeMap() {
        return sDataTypeMap;
    }

    /**
     * Replaces the registry outright rather than merging, so any key absent from the new map is
     * rejected by later putData calls.
     */
    public static void setDataTypeMap(Map<String, Class> dataTypeMap) {
        sDataTypeMap = dataTypeMap;
    }

    /**
     * Key names used in extras maps; each constant's value equals its own name.
     */
    public interface DataKey {

        String time = "time";
        String receiveTime = "receiveTime";
        String leadOn = "leadOn";
        String flash = "flash";
        String activity = "activity";
        String magnification = "magnification";
        String ecg = "ecg";
        String ecgMV = "ecgMV";
        String acc = "acc";
        String rri = "rri";
        String rwl = "rwl";
        String RR = "RR";
        String HR = "HR";
        String BP = "BP";
        String avRR = "avRR";
        String temperature = "temperature";
        String accFrequency = "accFrequency";
        String ecgFrequency = "ecgFrequency";
        String protocol = "protocol";
        String hwVer = "hwVer";
        String fwVer = "fwVer";
        String deviceInfo = "deviceInfo";
        String eteResult = "eteResult";
        String accAccuracy = "accAccuracy";
    }

}
