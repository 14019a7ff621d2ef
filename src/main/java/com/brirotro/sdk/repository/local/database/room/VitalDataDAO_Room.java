/*
 * Converts VitalData to VitalData_Room rows on the way in and back to new VitalData objects on the
 * way out, passing each call to the IRoomDataDAO taken from the database at construction. Inserts,
 * updates and deletes catch any exception and log only its message, so the caller never learns of
 * a failed write. The reads have no such guard and let Room's exceptions through. Deletes look
 * each sample up first and run as one transaction on the held database.
 */
package com.brirotro.sdk.repository.local.database.room;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores VitalData through Room, converting to and from VitalData_Room at each call. Like the
 * ObjectBox DAO, a failed write is logged and not thrown to the data path.
 */
public class VitalDataDAO_Room implements IDataDAO {

    /**
     * Kept besides mDao only so delete can call runInTransaction on it.
     */
    public VitalDatabase_Room database;
    public IRoomDataDAO mDao;

    public VitalDataDAO_Room(VitalDatabase_Room database) {
        this.database = database;
        mDao = database.dataDAO();
    }

    /**
     * An empty input gives a zero-length array, so Room is called with no rows. Each row copies
     * the sample's id, which update relies on to find the stored row.
     */
    private VitalData_Room[] convertToArray(VitalData... vitalDatas) {
        if (ListUtils.isEmpty(vitalDatas)) {
            return new VitalData_Room[0];
        }
        VitalData_Room[] result = new VitalData_Room[vitalDatas.length];
        for (int i = 0; i < vitalDatas.length; i++) {
            result[i] = new VitalData_Room(vitalDatas[i]);
        }
        return result;
    }

    /**
     * The returned list is always a new one: an empty result comes back as an empty list, never
     * null, so callers can iterate without a check.
     */
    private List<VitalData> convertToList(List<VitalData_Room> rows) {
        List<VitalData> result = new ArrayList<>();
        if (ListUtils.isEmpty(rows)) {
            return result;
        }
        for (int i = 0; i < rows.size(); i++) {
            result.add(new VitalData(rows.get(i)));
        }
        return result;
    }

    @Override
    public void insert(VitalData... vitalDatas) {
        try {
            mDao.insert(convertToArray(vitalDatas));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    /**
     * Rows are found by id, so this updates samples read back from the store.
     */
    @Override
    public void update(VitalData... vitalDatas) {
        try {
            mDao.update(convertToArray(vitalDatas));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void delete(final VitalData... vitalDatas) {
        // As in the ObjectBox DAO, each sample is matched on deviceID plus time, in one
        // transaction; samples with no stored row are skipped.
        try {
            // If any lookup or delete throws, runInTransaction ends the transaction without
            // marking it successful. Rows already removed in this call are restored, and the
            // exception reaches the catch below.
            database.runInTransaction(() -> {
                for (VitalData vitalData : vitalDatas) {
                    VitalData_Room row = mDao.query(vitalData.deviceID, vitalData.time);
                    if (row != null) {
                        mDao.delete(row);
                    }
                }
            });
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
    public List<VitalData> query(String deviceID, long startTime, long endTime) {
        return convertToList(mDao.query(deviceID, startTime, endTime));
    }

    @Override
    public List<VitalData> queryAll(String deviceID) {
        return convertToList(mDao.queryAll(deviceID));
    }

    @Override
    public List<VitalData> queryAll() {
        return convertToList(mDao.queryAll());
    }

    @Override
    public List<VitalData> queryOldestAll(long count) {
        return convertToList(mDao.queryOldestAll(count));
    }

    @Override
    public VitalData query(String deviceID, long time) {
        VitalData_Room row = mDao.query(deviceID, time);
        // Null when no row has this deviceID and time. The unique index on those two columns means
        // at most one row can match.
        return row == null ? null : new VitalData(row);
    }
}
