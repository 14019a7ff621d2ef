package com.brirotro.sdk.repository.local.database;

import java.util.List;

/**
 * Stored samples, kept and found by device and time. ObjectBox and Room each implement it.
 */
public interface IDataDAO {

    void insert(VitalData... vitalDatas);

    void update(VitalData... vitalDatas);

    /**
     * Matches each sample on its deviceID and time.
     */
    void delete(VitalData... vitalDatas);

    void deleteAll();

    /**
     * Samples of one device from startTime to endTime, both included.
     */
    List<VitalData> query(String deviceID, long startTime, long endTime);

    List<VitalData> queryAll(String deviceID);

    List<VitalData> queryAll();

    /**
     * The count oldest samples of all devices, oldest first: the uploader's batch.
     */
    List<VitalData> queryOldestAll(long count);

    /**
     * null when the device has no sample at this time.
     */
    VitalData query(String deviceID, long time);
}
