/*
 * Lets ObjectBox persist a DeviceModel property as an Integer column by implementing
 * PropertyConverter, handing both directions unchanged to the inherited methods of the same
 * signatures.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.convert.BaseDeviceModelConverter;

import io.objectbox.converter.PropertyConverter;

public class DeviceModelConverter extends BaseDeviceModelConverter implements PropertyConverter<DeviceModel, Integer> {
    @Override
    public Integer convertToDatabaseValue(DeviceModel entityProperty) {
        return super.convertToDatabaseValue(entityProperty);
    }

    @Override
    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        return super.convertToEntityProperty(databaseValue);
    }


}
