/*
 * Turns a String-to-Object map into JSON text and back with one shared Gson. Its MapDeserializer
 * is registered for exactly that map type, so every read goes through it.
 */
package com.brirotro.sdk.repository.local.database.convert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.brirotro.sdk.model.common.MapDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public class BaseMapConverter {
    public static Gson gson;

    /**
     * Declared before the static block so it is already set when the block registers the
     * deserializer for it.
     */
    public static Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(mapType, new MapDeserializer());
        gson = gsonBuilder.create();
    }



    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return gson.toJson(entityProperty, mapType);
    }


    /**
     * A null column value gives a null map instead of being parsed.
     */
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return gson.fromJson(databaseValue, mapType);
    }
}
