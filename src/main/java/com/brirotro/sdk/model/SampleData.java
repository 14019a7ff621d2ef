/*
 * Concrete vital-data record: identity fields (id, device ID, serial, name, model, time) live in
 * public fields, while every measurement lives in the extras map and is read and written through
 * IVitalData's getData and putData, which check values against DataType's key registry. It can be
 * built empty, copied from any IVitalData, or filled from a DataJsonConverter.DataFormated through
 * initWithFormated. The lower-case setters and getters lead to the same extras entries as
 * IVitalData's accessors, the parse methods hand off to DataSerializer's defaults, and toString
 * and toFileString render JSON through format().
 */
package com.brirotro.sdk.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.common.DataSerializer;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.common.IVitalData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class SampleData extends IVitalData implements DataSerializer, Serializable {

    public long id;
    public String deviceID;
    public String deviceSN;
    public String deviceName;
    public DeviceModel deviceModel;

    public Long time;

    /**
     * Insertion-ordered map from data key to value; values written through putData must match the
     * class DataType registers for their key.
     */
    public Map<String, Object> extras = new LinkedHashMap<>();

    public SampleData() {

    }

    /**
     * Copies the identity fields and each extras entry into this record's own map, so adding or
     * removing keys here leaves the source alone; the values themselves, arrays included, are the
     * same objects, so changing an element of a copied ecg array shows in both. Entries go in with
     * put, not putData, so no type check runs.
     */
    public SampleData(IVitalData iVitalData) {
        this.id = iVitalData.getId();
        this.deviceID = iVitalData.getDeviceID();
        this.deviceSN = iVitalData.getDeviceSN();
        this.deviceName = iVitalData.getDeviceName();
        this.deviceModel = iVitalData.getDeviceModel();
        this.time = iVitalData.getTime();
        for (Map.Entry<String, Object> entry : iVitalData.getExtras().entrySet()) {
            this.extras.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Runs initWithFormated, which writes every DataFormated field through putData, so a value of
     * the wrong class there throws RuntimeException during construction.
     */
    public SampleData(DataJsonConverter.DataFormated dataFormated) {
        initWithFormated(dataFormated);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Long getTime() {
        return time;
    }

    @Override
    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        // Keeps the caller's map itself, so later putData calls write into that map.
        this.extras = extras;
    }

    @Override
    public SampleData clone() {
        return new SampleData(this);
    }

    /**
     * Null or empty arrays are ignored, so they never replace ecg data already stored.
     */
    public void setEcg(int[] ecg) {
        if (ecg != null && ecg.length > 0)
            putData(DataType.DataKey.ecg, ecg);
    }

    public void setAcc(Motion[] accs) {
        if (accs != null && accs.length > 0) {
            putData(DataType.DataKey.acc, accs);
        }
    }

    public void setRwl(int[] rwl) {
        if (rwl != null && rwl.length > 0) {
            putData(DataType.DataKey.rwl, rwl);
        }
    }

    @Deprecated
    public void setRri(int[] rri) {
        if (rri != null && rri.length > 0) {
            putData(DataType.DataKey.rri, rri);
        }
    }

    @Deprecated
    public Float getAverageRr() {
        return getAverageRR();
    }

    @Deprecated
    public Float getRr() {
        return getRR();
    }

    public Integer getHr() {
        // Falls back to -1 when the HR entry is absent or null, as getHR does.
        return getData(DataType.DataKey.HR) == null ? -1 : getData(DataType.DataKey.HR);
    }

    @Override
    public float[] parseFloatJsonArray(JsonArray ecgMVJsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseFloatJsonArray(ecgMVJsonArray, context);
    }

    @Override
    public Motion[] parseMotionJsonArray(JsonArray motionJsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseMotionJsonArray(motionJsonArray, context);
    }

    @Override
    public int[] parseIntJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        return DataSerializer.super.parseIntJsonArray(jsonArray, context);
    }

    @Override
    public Map<String, Object> parseMap(JsonObject extras, Type typeOfT, JsonDeserializationContext context) {
        return DataSerializer.super.parseMap(extras, typeOfT, context);
    }

    public String toFileString() {
        return toFullString();
    }

    @Override
    public String toString() {
        // Gives the simple JSON of format(), so logging a record prints its data rather than an
        // object identity.
        return toSimpleString();
    }

    @Deprecated
    public interface DataKey extends DataType.DataKey {

    }

}
