package com.brirotro.sdk.repository.local.database.convert;

import com.brirotro.sdk.model.DeviceModel;

/**
 * DeviceModel as its Integer value, the column both ORMs store. A null stays null; a value no
 * model has reads back as Unknown.
 */
public class BaseDeviceModelConverter {

    public Integer convertToDatabaseValue(DeviceModel entityProperty) {
        return entityProperty == null ? null : entityProperty.value;
    }

    public DeviceModel convertToEntityProperty(Integer databaseValue) {
        return databaseValue == null ? null : DeviceModel.valueOf(databaseValue);
    }
}
