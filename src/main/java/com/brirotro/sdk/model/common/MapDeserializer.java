/*
 * Gson deserializer for string-keyed maps that hands JSON objects to DataSerializer.parseMap and
 * turns any other element, such as an array, a primitive or JSON null, into null.
 */
package com.brirotro.sdk.model.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class MapDeserializer implements JsonDeserializer<Map<String, Object>>, DataSerializer {
    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            return parseMap(jsonObject, typeOfT, context);
        }
        return null;
    }
}
