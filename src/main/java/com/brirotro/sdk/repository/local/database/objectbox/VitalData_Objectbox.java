/*
 * Persists one vital-sign sample as an ObjectBox entity with device identity fields, an indexed
 * timestamp and an extras map kept in one string column. putData checks each value against the
 * class DataType gives for its key, and getData returns stored values with an unchecked cast. Both
 * copy constructors build unique_key from device name and time, so the unique index allows one row
 * per name and instant. toString and toFileString render the sample as JSON through
 * DataJsonConverter.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.model.common.IVitalData;

import io.objectbox.annotation.Convert;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;
import io.objectbox.annotation.NameInDb;
import io.objectbox.annotation.Uid;
import io.objectbox.annotation.Unique;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

@Entity
@Uid(5209814247663319886L)
public class VitalData_Objectbox extends IVitalData implements Serializable {
    @Id
    public long id;

    @NameInDb("d_id")
    public String deviceID;

    @NameInDb("d_sn")
    public String deviceSN;

    @NameInDb("d_name")
    public String deviceName;

    /**
     * Stored as an integer column through DeviceModelConverter, so changing that mapping changes
     * how existing rows read back.
     */
    @Convert(converter = DeviceModelConverter.class, dbType = Integer.class)
    @NameInDb("d_model")
    public DeviceModel deviceModel;

    @Index
    @NameInDb("time")
    public long time;

    /**
     * Kept as one string column by MapConverter; it starts empty so getData and putData work on a
     * fresh instance, but setExtras can replace it with any map.
     */
    @Convert(converter = MapConverter.class, dbType = String.class)
    @NameInDb("extras")
    public Map<String, Object> extras = new LinkedHashMap<>();

    /**
     * Built as deviceName + "_" + time, for example "A1_1000"; a null name gives "null_1000".
     * ObjectBox rejects a put whose key matches another stored row.
     */
    @Index
    @Unique
    @NameInDb("unique_key")
    public String unique_key;

    /**
     * ObjectBox uses this constructor to build instances when reading rows; unique_key stays null
     * here.
     */
    public VitalData_Objectbox() {
        super();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // id and unique_key are not compared, so a stored row can equal an unsaved copy or another
        // stored row. hashCode uses the same fields less extras, whose arrays hash by identity.
        if (!(obj instanceof IVitalData))
            return false;
        IVitalData other = (IVitalData) obj;
        if (!Objects.equals(deviceID, other.getDeviceID()) || !Objects.equals(deviceSN, other.getDeviceSN()) ||
                !Objects.equals(deviceName, other.getDeviceName()) || deviceModel != other.getDeviceModel() || !Objects.equals(getTime(), other.getTime())
                || !isMapEquals(extras, other.getExtras())) {
            return false;
        }

        return true;
    }

    @Override
    public <T> T getData(String dataKey) {
        // Returns null both for an absent key and for a key stored with a null value; a wrong T
        // surfaces as a ClassCastException at the caller's assignment, not here.
        if (extras.isEmpty() || extras.get(dataKey) == null) {
            return null;
        }
        return (T) extras.get(dataKey);
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Long getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, deviceID, deviceName, deviceSN, deviceModel);
    }

    @Override
    public <T> void putData(String dataKey, T dataValue) {
        // An unknown key fails before anything is stored, and null passes the instance check, so a
        // key can be set to null.
        Class type = DataType.getDataType(dataKey);
        if (type == null) {
            throw new RuntimeException("Type invalid for dataKey:" + dataKey);
        }
        boolean isTypeCast = type.isInstance(dataValue);
        if (!isTypeCast && dataValue != null) {
            throw new RuntimeException("Type cast error for dataKey: " + dataKey);
        }

        extras.put(dataKey, dataValue);
    }

    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setTime(Long time) {
        this.time = time;
    }

    public String toFileString() {
        DataJsonConverter.DataFormated dataFormated = format();
        return DataJsonConverter.toFullJson(dataFormated);
    }

    @Override
    public String toString() {
        DataJsonConverter.DataFormated dataFormated = format();
        return DataJsonConverter.toSimpleJson(dataFormated);
    }

    @Override
    public VitalData_Objectbox clone() {
        // The clone keeps id, recomputes unique_key and holds the same extras map object as this
        // instance.
        return new VitalData_Objectbox(this);
    }

    public VitalData_Objectbox(DataJsonConverter.DataFormated dataFormated) {
        // unique_key is computed after initWithFormated because it reads the name and time that
        // call fills in.
        initWithFormated(dataFormated);
        unique_key = getDeviceName() + "_" + getTime();
    }

    public VitalData_Objectbox(IVitalData sampleData) {
        // Copying id means a put of this copy overwrites the source's row when that row is already
        // stored.
        this.id = sampleData.getId();
        this.deviceID = sampleData.getDeviceID();
        this.deviceSN = sampleData.getDeviceSN();
        this.deviceName = sampleData.getDeviceName();
        this.deviceModel = sampleData.getDeviceModel();
        // Time comes from the source's "time" data entry, or from getTime() when that entry is
        // missing.
        Long dataTime = sampleData.getData("time");
        this.time = dataTime != null ? dataTime : sampleData.getTime();
        this.extras = sampleData.getExtras();
        unique_key = getDeviceName() + "_" + getTime();
    }
}
