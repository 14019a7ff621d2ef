/*
 * Gson deserializer that builds a SampleData from a JSON object, reading the identity members, the
 * time member and the extras object one by one; absent members keep SampleData's defaults, which
 * are id 0, null for the other fields and an empty extras map.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.SampleData;

import java.lang.reflect.Type;

public class DataDeserializer implements JsonDeserializer<SampleData>, DataSerializer {


    @Override
    public SampleData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }

        // getAsJsonObject throws when the element is not a JSON object, such as an array or a
        // string.
        JsonObject jsonObj = json.getAsJsonObject();
        if (jsonObj == null || jsonObj.isJsonNull()) {
            return null;
        }
        SampleData mData = new SampleData();

        if (jsonObj.has("id")) {
            mData.setId(jsonObj.get("id").getAsLong());
        }
        if (jsonObj.has("deviceID")) {
            mData.setDeviceID(jsonObj.get("deviceID").getAsString());
        }
        if (jsonObj.has("deviceSN")) {
            mData.setDeviceSN(jsonObj.get("deviceSN").getAsString());
        }
        if (jsonObj.has("deviceName")) {
            mData.setDeviceName(jsonObj.get("deviceName").getAsString());
        }
        if (jsonObj.has("deviceModel")) {
            mData.setDeviceModel(context.deserialize(jsonObj.get("deviceModel"), DeviceModel.class));
        }

        // The time member goes to the time field through setTime, not into extras.
        if (jsonObj.has(DataType.DataKey.time)) {
            mData.setTime(jsonObj.get(DataType.DataKey.time).getAsLong());
        }

        // An extras member that is not an object is skipped, leaving the empty map in place.
        if (jsonObj.has("extras") && jsonObj.get("extras").isJsonObject()) {
            mData.setExtras(parseMap(jsonObj.get("extras").getAsJsonObject(), typeOfT, context));
        }

        return mData;
    }

}
