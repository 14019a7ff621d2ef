/*
 * Exposes BaseDeviceModelConverter's DeviceModel-to-Integer mapping to Room: each override only
 * delegates to the superclass, and the @TypeConverter annotations let Room apply the pair wherever
 * this converter is registered.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.TypeConverter;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.convert.BaseDeviceModelConverter;

public class DeviceModelConverter extends BaseDeviceModelConverter {
    @TypeConverter
    @Override
    public Integer convertToDatabaseValue(DeviceModel property) {
        return super.convertToDatabaseValue(property);
    }

    @TypeConverter
    @Override
    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        return super.convertToEntityProperty(databaseValue);
    }
}
