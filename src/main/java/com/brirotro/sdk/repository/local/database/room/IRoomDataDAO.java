/*
 * Room DAO over the data table of VitalData_Room rows, filtered by the d_id device column and the
 * time column; Room generates the implementation from these annotations.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface IRoomDataDAO {

    @Query("SELECT * FROM data")
    List<VitalData_Room> queryAll();

    @Query("SELECT * FROM data WHERE d_id = :deviceID")
    List<VitalData_Room> queryAll(String deviceID);

    /**
     * BETWEEN includes both ends, so rows at exactly startTime or endTime are returned.
     */
    @Query("SELECT * FROM data WHERE time BETWEEN :startTime AND :endTime AND d_id = :deviceID")
    List<VitalData_Room> query(String deviceID, long startTime, long endTime);

    /**
     * Returns the device's row at that exact time, and Room yields null when no row matches.
     */
    @Query("SELECT * FROM data WHERE d_id = :deviceID AND time = :time")
    VitalData_Room query(String deviceID, long time);

    @Query("DELETE FROM data")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM data")
    long getCount();

    @Query("SELECT COUNT(*) FROM data WHERE d_id = :deviceId")
    long getCount(String deviceId);

    /**
     * This is not filtered by device and returns the newest count rows across all devices.
     */
    @Query("SELECT * FROM data ORDER BY time DESC LIMIT :count")
    List<VitalData_Room> queryLatestAll(long count);

    @Query("SELECT * FROM data ORDER BY time ASC LIMIT :count")
    List<VitalData_Room> queryOldestAll(long count);

    /**
     * REPLACE overwrites an existing row whose key conflicts instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VitalData_Room...dataArray);

    @Delete
    void delete(VitalData_Room...dataArray);

    @Update
    void update(VitalData_Room...dataArray);
}
