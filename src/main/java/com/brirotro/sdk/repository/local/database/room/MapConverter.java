package com.brirotro.sdk.repository.local.database.room;

import androidx.room.TypeConverter;

import com.brirotro.sdk.repository.local.database.convert.BaseMapConverter;

import java.util.Map;

/**
 * Room converter storing a map as a JSON string, as the ObjectBox one does.
 */
public class MapConverter extends BaseMapConverter {
    @TypeConverter
    @Override
    public String convertToDatabaseValue(Map<String, Object> entityProperty) {
        return super.convertToDatabaseValue(entityProperty);
    }

    @TypeConverter
    @Override
    public Map<String, Object> convertToEntityProperty(String databaseValue) {
        return super.convertToEntityProperty(databaseValue);
    }
}
