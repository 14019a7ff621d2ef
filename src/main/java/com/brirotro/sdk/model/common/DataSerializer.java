package com.brirotro.sdk.model.common;

import com.brirotro.sdk.model.Motion;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson helpers that rebuild an extras map with the value classes DataType registers, so a sample
 * read back from JSON holds int[], Motion[], Long ... again and passes putData's type check.
 */
public interface DataSerializer {

    default float[] parseFloatJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        float[] values = new float[jsonArray.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = jsonArray.get(i).getAsFloat();
        }
        return values;
    }

    default Motion[] parseMotionJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        Motion[] motions = new Motion[jsonArray.size()];
        for (int i = 0; i < motions.length; i++) {
            motions[i] = context.deserialize(jsonArray.get(i), Motion.class);
        }
        return motions;
    }

    default int[] parseIntJsonArray(JsonArray jsonArray, JsonDeserializationContext context) {
        int[] values = new int[jsonArray.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = jsonArray.get(i).getAsInt();
        }
        return values;
    }

    /**
     * Keys that DataType does not register keep Gson's plain reading (numbers become Double).
     * JSON nulls stay null entries.
     */
    default Map<String, Object> parseMap(JsonObject extras, Type typeOfT, JsonDeserializationContext context) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : extras.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            Class type = DataType.getDataType(key);
            if (value == null || value.isJsonNull()) {
                map.put(key, null);
            } else if (type == int[].class) {
                map.put(key, parseIntJsonArray(value.getAsJsonArray(), context));
            } else if (type == float[].class) {
                map.put(key, parseFloatJsonArray(value.getAsJsonArray(), context));
            } else if (type == Motion[].class) {
                map.put(key, parseMotionJsonArray(value.getAsJsonArray(), context));
            } else {
                map.put(key, context.deserialize(value, type == null ? Object.class : type));
            }
        }
        return map;
    }
}
