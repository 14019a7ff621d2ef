/*
 * Converts VitalDevice objects to VitalDevice_Room rows for the IRoomDeviceDAO taken from the
 * database, and turns rows back into new VitalDevice objects for reads. Inserts, updates and
 * deletes catch any exception and log its message; reads pass Room's exceptions to the caller.
 * Deleting by device object goes through deleting by deviceID.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.repository.local.database.IDeviceDAO;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed device DAO. Writes and deletes log a failure and do not throw, as the ObjectBox one.
 */
public class VitalDeviceDAO_Room implements IDeviceDAO {

    public IRoomDeviceDAO mDao;

    /**
     * Keeps only the device DAO and not the database, since no method here needs a transaction:
     * each delete goes to Room as one call.
     */
    public VitalDeviceDAO_Room(VitalDatabase_Room database) {
        mDao = database.deviceDAO();
    }

    /**
     * A zero-length input gives a zero-length array rather than rows. Each row keeps the device's
     * id, which update matches on.
     */
    private VitalDevice_Room[] convertToArray(VitalDevice... devices) {
        if (ListUtils.isEmpty(devices)) {
            return new VitalDevice_Room[0];
        }
        VitalDevice_Room[] result = new VitalDevice_Room[devices.length];
        for (int i = 0; i < devices.length; i++) {
            result[i] = new VitalDevice_Room(devices[i]);
        }
        return result;
    }

    /**
     * Returns a new list in every case, and an empty one when Room finds nothing.
     */
    private List<VitalDevice> convertToList(List<VitalDevice_Room> rows) {
        List<VitalDevice> result = new ArrayList<>();
        if (ListUtils.isEmpty(rows)) {
            return result;
        }
        for (int i = 0; i < rows.size(); i++) {
            result.add(new VitalDevice(rows.get(i)));
        }
        return result;
    }

    @Override
    public void insert(VitalDevice... devices) {
        try {
            mDao.insert(convertToArray(devices));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    /**
     * Rows are found by id, so this updates devices read back from the store.
     */
    @Override
    public void update(VitalDevice... devices) {
        try {
            mDao.update(convertToArray(devices));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void delete(VitalDevice... devices) {
        // Callers pass devices made from a Device, which has no row id: remove by deviceID.
        String[] deviceIDs = new String[devices.length];
        // This loop runs before the try, so only a failure in the DAO call below is caught and
        // logged.
        for (int i = 0; i < devices.length; i++) {
            deviceIDs[i] = devices[i].getDeviceID();
        }
        delete(deviceIDs);
    }

    @Override
    public void delete(String... deviceIDs) {
        try {
            mDao.delete(deviceIDs);
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void deleteAll() {
        try {
            mDao.deleteAll();
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public List<VitalDevice> query(String... deviceIDs) {
        return convertToList(mDao.query(deviceIDs));
    }

    @Override
    public List<VitalDevice> queryAll() {
        return convertToList(mDao.queryAll());
    }
}
