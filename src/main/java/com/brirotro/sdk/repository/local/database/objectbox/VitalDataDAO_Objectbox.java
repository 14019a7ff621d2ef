/*
 * Stores and reads VitalData records in ObjectBox, converting each to and from VitalData_Objectbox
 * on the way in and out. The box is taken once from the store given to the constructor. Writes
 * catch and log any exception, so a failed insert, update, delete or deleteAll gives the caller no
 * sign; queries do not catch.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class VitalDataDAO_Objectbox implements IDataDAO {

    public BoxStore boxStore;
    public Box<VitalData_Objectbox> mBox;

    public VitalDataDAO_Objectbox(BoxStore boxStore) {
        this.boxStore = boxStore;
        mBox = this.boxStore.boxFor(VitalData_Objectbox.class);
    }

    /**
     * Null or empty input gives an empty array, so put then writes nothing.
     */
    private VitalData_Objectbox[] convertToArray(VitalData... vitalDatas) {
        if (ListUtils.isEmpty(vitalDatas)) {
            return new VitalData_Objectbox[0];
        }
        VitalData_Objectbox[] result = new VitalData_Objectbox[vitalDatas.length];
        for (int i = 0; i < vitalDatas.length; i++) {
            result[i] = new VitalData_Objectbox(vitalDatas[i]);
        }
        return result;
    }

    private List<VitalData> convertToList(List<VitalData_Objectbox> vitalData_objectboxes) {
        List<VitalData> result = new ArrayList<>();
        if (ListUtils.isEmpty(vitalData_objectboxes)) {
            return result;
        }
        for (int i = 0; i < vitalData_objectboxes.size(); i++) {
            result.add(new VitalData(vitalData_objectboxes.get(i)));
        }
        return result;
    }

    @Override
    public void insert(VitalData... vitalDatas) {
        try {
            mBox.put(convertToArray(vitalDatas));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void update(VitalData... vitalDatas) {
        try {
            // put stores each object as new or over the stored one with the same id, so insert and
            // update take the same path.
            mBox.put(convertToArray(vitalDatas));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void delete(final VitalData... vitalDatas) {
        // All lookups and removals run in one transaction. Since the catch sits inside it, an
        // exception ends the loop but keeps the removals made before it.
        boxStore.runInTx(() -> {
            try {
                for (int i = 0; i < vitalDatas.length; i++) {
                    // Each record is matched by device and exact time, and only the first match is
                    // removed, so a second record with the same pair stays.
                    VitalData_Objectbox result = mBox.query().equal(VitalData_Objectbox_.deviceID, vitalDatas[i].deviceID).equal(VitalData_Objectbox_.time, vitalDatas[i].time).build().findFirst();
                    if (result != null) {
                        mBox.remove(result);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    @Override
    public void deleteAll() {
        try {
            mBox.removeAll();
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public List<VitalData> query(String deviceID, long startTime, long endTime) {
        // between includes both bounds; results come in ascending time.
        return convertToList(mBox.query().equal(VitalData_Objectbox_.deviceID, deviceID).between(VitalData_Objectbox_.time, startTime, endTime).order(VitalData_Objectbox_.time).build().find());
    }

    @Override
    public List<VitalData> queryAll(String deviceID) {
        // No order is set, so the result follows the store's own order.
        return convertToList(mBox.query().equal(VitalData_Objectbox_.deviceID, deviceID).build().find());
    }

    @Override
    public List<VitalData> queryAll() {
        return convertToList(mBox.query().order(VitalData_Objectbox_.time).build().find());
    }

    @Override
    public List<VitalData> queryOldestAll(long count) {
        // Offset 0 and limit count over ascending time give the count oldest records of all
        // devices; with count 3 and five records, it returns the three earliest.
        return convertToList(mBox.query().order(VitalData_Objectbox_.time).build().find(0, count));
    }

    @Override
    public VitalData query(String deviceID, long time) {
        VitalData_Objectbox result = mBox.query().equal(VitalData_Objectbox_.deviceID, deviceID).equal(VitalData_Objectbox_.time, time).build().findFirst();
        return result == null ? null : new VitalData(result);
    }
}
