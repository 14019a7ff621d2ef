/*
 * Describes the VitalDevice_Objectbox entity to the ObjectBox store: its stored name, its entity
 * id, one Property per persisted field with its column name, the cursor factory, and a getter that
 * reads an object's id. Each EntityInfo method only returns one of these static constants, so
 * callers can use either the static fields or the shared __INSTANCE. Eight properties are listed,
 * and id is the key.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.model.DeviceModel;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VitalDevice_Objectbox_ implements EntityInfo<VitalDevice_Objectbox> {
    public static final String __DB_NAME = "VitalDevice_Objectbox";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "VitalDevice_Objectbox";

    public static final Class<VitalDevice_Objectbox> __ENTITY_CLASS = VitalDevice_Objectbox.class;

    public static final CursorFactory<VitalDevice_Objectbox> __CURSOR_FACTORY = new VitalDevice_ObjectboxCursor.Factory();

    @Internal
    public static final VitalDevice_ObjectboxIdGetter __ID_GETTER = new VitalDevice_ObjectboxIdGetter();

    /**
     * This must be created before the Property fields because static initializers run top to
     * bottom; each Property takes this instance as its owner, and declaring it later would pass
     * null.
     */
    public final static VitalDevice_Objectbox_ __INSTANCE = new VitalDevice_Objectbox_();

    /**
     * The arguments are owner, ordinal, model property id, Java type, field name, whether it is
     * the id, and stored column name. Ordinals follow the order of __ALL_PROPERTIES but model ids
     * do not: deviceName has ordinal 3 but id 15.
     */
    public final static Property<VitalDevice_Objectbox> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VitalDevice_Objectbox> deviceID =
            new Property<>(__INSTANCE, 1, 9, String.class, "deviceID", false, "d_id");

    public final static Property<VitalDevice_Objectbox> deviceSN =
            new Property<>(__INSTANCE, 2, 10, String.class, "deviceSN", false, "d_sn");

    public final static Property<VitalDevice_Objectbox> deviceName =
            new Property<>(__INSTANCE, 3, 15, String.class, "deviceName", false, "d_name");

    /**
     * The column is stored as an int, and the converter class and DeviceModel class passed last
     * let ObjectBox turn a DeviceModel field value into that int and back.
     */
    public final static Property<VitalDevice_Objectbox> deviceModel =
            new Property<>(__INSTANCE, 4, 11, int.class, "deviceModel", false, "d_model",
                    DeviceModelConverter.class, DeviceModel.class);

    public final static Property<VitalDevice_Objectbox> hwVersion =
            new Property<>(__INSTANCE, 5, 12, String.class, "hwVersion", false, "hw_v");

    public final static Property<VitalDevice_Objectbox> fwVersion =
            new Property<>(__INSTANCE, 6, 13, String.class, "fwVersion", false, "fw_v");

    public final static Property<VitalDevice_Objectbox> deviceInfo =
            new Property<>(__INSTANCE, 7, 14, String.class, "deviceInfo", false, "info");

    /**
     * The order must match each Property's ordinal, so index 0 holds ordinal 0 and index 7 holds
     * ordinal 7.
     */
    public final static Property<VitalDevice_Objectbox>[] __ALL_PROPERTIES = new Property[]{
            id,
            deviceID,
            deviceSN,
            deviceName,
            deviceModel,
            hwVersion,
            fwVersion,
            deviceInfo
    };

    public final static Property<VitalDevice_Objectbox> __ID_PROPERTY = id;

    @Override
    public Property<VitalDevice_Objectbox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VitalDevice_Objectbox> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<VitalDevice_Objectbox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<VitalDevice_Objectbox> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<VitalDevice_Objectbox> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class VitalDevice_ObjectboxIdGetter implements IdGetter<VitalDevice_Objectbox> {
        @Override
        public long getId(VitalDevice_Objectbox object) {
            // This reads the field directly, so a null object throws NullPointerException.
            return object.id;
        }
    }
}
