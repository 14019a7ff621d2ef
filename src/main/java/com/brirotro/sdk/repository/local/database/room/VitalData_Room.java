/*
 * Room entity for one vital sample. The fields map to columns of the data table, and DeviceModel
 * and the extras map go through the listed type converters. The copy constructor turns any
 * IVitalData into a row, while the getters and setters let the row itself serve as an IVitalData.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.common.IVitalData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stored sample in the "data" table. The unique index on d_id and time keeps one row per device
 * and time, so a sample inserted again replaces the stored one.
 */
@Entity(tableName = "data", indices = {@Index(value = {"d_id", "time"}, unique = true)})
@TypeConverters({DeviceModelConverter.class, MapConverter.class})
public class VitalData_Room extends IVitalData {
    // With autoGenerate, an id of 0 is treated as unset on insert and Room assigns the next one. A
    // nonzero id copied from a stored sample lets an update find its row.
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "d_id")
    public String deviceID;

    @ColumnInfo(name = "d_sn")
    public String deviceSN;

    @ColumnInfo(name = "d_name")
    public String deviceName;

    @ColumnInfo(name = "d_model")
    public DeviceModel deviceModel;

    // This is boxed, so the column allows null. SQLite treats null values in a unique index as
    // distinct, so rows with a null time do not collide there.
    @ColumnInfo(name = "time")
    public Long time;

    /**
     * Every other reading, stored as one JSON column through MapConverter.
     */
    @ColumnInfo(name = "extras")
    public Map<String, Object> extras = new LinkedHashMap<>();

    // Room uses this constructor when reading rows and then fills the public fields. Until then,
    // extras is the empty LinkedHashMap from its initializer.
    public VitalData_Room() {
    }

    // Marked @Ignore so Room does not use it to build rows from a cursor. The extras map is
    // assigned as getExtras returns it and is not copied here.
    @Ignore
    public VitalData_Room(IVitalData vitalData) {
        this.id = vitalData.getId();
        this.deviceID = vitalData.getDeviceID();
        this.deviceSN = vitalData.getDeviceSN();
        this.deviceName = vitalData.getDeviceName();
        this.deviceModel = vitalData.getDeviceModel();
        this.time = vitalData.getTime();
        this.extras = vitalData.getExtras();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Long getTime() {
        return time;
    }

    @Override
    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String getDeviceID() {
        return deviceID;
    }

    @Override
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getDeviceSN() {
        return deviceSN;
    }

    @Override
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public DeviceModel getDeviceModel() {
        return deviceModel;
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
