/*
 * Lets ObjectBox persist a String-to-Object map as a JSON string column, both directions going to
 * BaseMapConverter's shared Gson, so a null column reads back as a null map.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.repository.local.database.convert.BaseMapConverter;

import io.objectbox.converter.PropertyConverter;

import java.util.Map;

public class MapConverter extends BaseMapConverter implements PropertyConverter<Map<String, Object>, String> {


    @Override
    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return super.convertToDatabaseValue(entityProperty);
    }

    @Override
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        return super.convertToEntityProperty(databaseValue);
    }

}
