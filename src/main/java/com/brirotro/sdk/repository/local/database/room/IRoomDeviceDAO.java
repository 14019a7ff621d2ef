/*
 * Room queries on the device table, keyed by d_id. Reads and deletes take any number of ids
 * through IN, inserts replace a row that has the same d_id, and updates match rows by their
 * primary key.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface IRoomDeviceDAO {

    @Query("SELECT * FROM device")
    List<VitalDevice_Room> queryAll();

    @Query("SELECT * FROM device WHERE d_id IN (:deviceIDs)")
    List<VitalDevice_Room> query(String... deviceIDs);

    @Query("DELETE FROM device WHERE d_id IN (:deviceIDs)")
    void delete(String... deviceIDs);

    @Query("DELETE FROM device")
    void deleteAll();

    /**
     * A device whose d_id is stored already replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalDevice_Room... devices);

    /**
     * Room changes only rows whose primary key is already stored; a device with no row is not
     * inserted.
     */
    @Update
    void update(VitalDevice_Room... devices);
}
