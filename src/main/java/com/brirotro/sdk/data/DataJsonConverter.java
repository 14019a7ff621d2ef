package com.brirotro.sdk.data;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.common.IVitalData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * JSON forms of a sample: the full one for files and uploads, and a simple one for logs that
 * leaves out the long arrays (ecg, acc, rri, rwl). Null fields are left out of both.
 */
public class DataJsonConverter {

    public static final Gson gson = new Gson();

    public static final String[] ARRAY_FIELDS = {"ecg", "acc", "rri", "rwl"};

    /**
     * A sample flattened to plain fields (IVitalData.format); Gson reads the full JSON back into it.
     */
    public static class DataFormated {
        public long id;
        public String deviceID;
        public String deviceSN;
        public String deviceName;
        public DeviceModel deviceModel;
        public Long time;
        public Long receiveTime;
        public Boolean leadOn;
        public Boolean flash;
        public Boolean activity;
        public Integer magnification;
        public Integer HR;
        public Integer accAccuracy;
        public Integer accFrequency;
        public Integer ecgFrequency;
        public Motion[] acc;
        public int[] ecg;
        public int[] rri;
        public int[] rwl;
        public Float RR;
        public Float avRR;
        public Float temperature;
        public String BP;
    }

    /**
     * A sample as an upload carries it (EventData.data): every field of its formatted form.
     */
    public static class DataFormatedNet extends DataFormated {
        public DataFormatedNet(IVitalData data) {
            DataFormated formated = data.format();
            id = formated.id;
            deviceID = formated.deviceID;
            deviceSN = formated.deviceSN;
            deviceName = formated.deviceName;
            deviceModel = formated.deviceModel;
            time = formated.time;
            receiveTime = formated.receiveTime;
            leadOn = formated.leadOn;
            flash = formated.flash;
            activity = formated.activity;
            magnification = formated.magnification;
            HR = formated.HR;
            accAccuracy = formated.accAccuracy;
            accFrequency = formated.accFrequency;
            ecgFrequency = formated.ecgFrequency;
            acc = formated.acc;
            ecg = formated.ecg;
            rri = formated.rri;
            rwl = formated.rwl;
            RR = formated.RR;
            avRR = formated.avRR;
            temperature = formated.temperature;
            BP = formated.BP;
        }
    }

    public static String toFullJson(DataFormated dataFormated) {
        return gson.toJson(dataFormated);
    }

    public static String toSimpleJson(DataFormated dataFormated) {
        JsonObject json = gson.toJsonTree(dataFormated).getAsJsonObject();
        for (String field : ARRAY_FIELDS) {
            json.remove(field);
        }
        return json.toString();
    }
}
