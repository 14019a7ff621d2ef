package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.model.DeviceModel;

import io.objectbox.annotation.apihint.Internal;

/**
 * Static metadata for VitalDevice_Objectbox. Each getter below returns one of these constants, so
 * changing a constant changes what its getter reports.
 */
public final class VitalDevice_Objectbox_ implements e.a.d_2<VitalDevice_Objectbox> {
    public static final String __DB_NAME = "VitalDevice_Objectbox";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "VitalDevice_Objectbox";

    public static final Class<VitalDevice_Objectbox> __ENTITY_CLASS = VitalDevice_Objectbox.class;

    public static final e.a.n.b<VitalDevice_Objectbox> __CURSOR_FACTORY = new VitalDevice_ObjectboxCursor.Factory();

    @Internal
    public static final VitalDevice_ObjectboxIdGetter __ID_GETTER = new VitalDevice_ObjectboxIdGetter();

    /**
     * Must stay above the property fields. They pass __INSTANCE during static initialization, so
     * declared below them it would still be null.
     */
    public final static VitalDevice_Objectbox_ __INSTANCE = new VitalDevice_Objectbox_();

    /**
     * The second argument runs 0 to 7 and matches each property's position in __ALL_PROPERTIES.
     * Keep both in step when adding or removing a field. Only id passes true.
     */
    public final static e.a.i_2<VitalDevice_Objectbox> id =
            new e.a.i_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static e.a.i_2<VitalDevice_Objectbox> deviceID =
            new e.a.i_2<>(__INSTANCE, 1, 9, String.class, "deviceID", false, "d_id");

    public final static e.a.i_2<VitalDevice_Objectbox> deviceSN =
            new e.a.i_2<>(__INSTANCE, 2, 10, String.class, "deviceSN", false, "d_sn");

    public final static e.a.i_2<VitalDevice_Objectbox> deviceName =
            new e.a.i_2<>(__INSTANCE, 3, 15, String.class, "deviceName", false, "d_name");

    /**
     * Held as an int and mapped to DeviceModel through DeviceModelConverter.
     */
    public final static e.a.i_2<VitalDevice_Objectbox> deviceModel =
            new e.a.i_2<>(__INSTANCE, 4, 11, int.class, "deviceModel", false, "d_model",
                    DeviceModelConverter.class, DeviceModel.class);

    public final static e.a.i_2<VitalDevice_Objectbox> hwVersion =
            new e.a.i_2<>(__INSTANCE, 5, 12, String.class, "hwVersion", false, "hw_v");

    public final static e.a.i_2<VitalDevice_Objectbox> fwVersion =
            new e.a.i_2<>(__INSTANCE, 6, 13, String.class, "fwVersion", false, "fw_v");

    public final static e.a.i_2<VitalDevice_Objectbox> deviceInfo =
            new e.a.i_2<>(__INSTANCE, 7, 14, String.class, "deviceInfo", false, "info");

    /**
     * The order must follow the indexes given in the declarations above.
     */
    public final static e.a.i_2<VitalDevice_Objectbox>[] __ALL_PROPERTIES = new e.a.i_2[]{
            id,
            deviceID,
            deviceSN,
            deviceName,
            deviceModel,
            hwVersion,
            fwVersion,
            deviceInfo
    };

    public final static e.a.i_2<VitalDevice_Objectbox> __ID_PROPERTY = id;

    @Override
    public e.a.i_2<VitalDevice_Objectbox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public e.a.i_2<VitalDevice_Objectbox> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public e.a.n.b<VitalDevice_Objectbox> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public e.a.n.c_2<VitalDevice_Objectbox> getIdGetter() {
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
    public static final class VitalDevice_ObjectboxIdGetter implements e.a.n.c_2<VitalDevice_Objectbox> {
        @Override
        public long getId(VitalDevice_Objectbox object) {
            return object.id;
        }
    }
}
