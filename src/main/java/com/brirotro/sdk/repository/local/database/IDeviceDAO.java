package com.brirotro.sdk.repository.local.database;

import java.util.List;

/**
 * Stored devices, one per deviceID (the MAC address). ObjectBox and Room each implement it.
 */
public interface IDeviceDAO {

    void insert(VitalDevice... devices);

    void update(VitalDevice... devices);

    /**
     * Removes the rows of these devices' deviceIDs.
     */
    void delete(VitalDevice... devices);

    void delete(String... deviceIDs);

    void deleteAll();

    List<VitalDevice> query(String... deviceIDs);

    List<VitalDevice> queryAll();
}
