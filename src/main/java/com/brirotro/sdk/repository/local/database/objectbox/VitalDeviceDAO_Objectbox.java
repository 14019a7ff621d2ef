/*
 * Maps VitalDevice objects onto ObjectBox rows of VitalDevice_Objectbox, with deviceID as the key
 * for query, update and delete. Writes convert each device to an entity by copying its fields, and
 * reads wrap each stored entity back in a VitalDevice. Lookups by deviceID, and the writes that
 * follow them, run inside boxStore.runInTx, so each call reads and changes the store in one
 * transaction. insert, update and deleteAll catch failures and only log them, while query,
 * queryAll and delete by ID let exceptions reach the caller.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;
import com.brirotro.sdk.repository.local.database.IDeviceDAO;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import io.objectbox.Box;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class VitalDeviceDAO_Objectbox implements IDeviceDAO {
    /**
     * Box for the device entity, obtained once from boxStore in the constructor.
     */
    public Box<VitalDevice_Objectbox> mBox;
    public BoxStore boxStore;

    public VitalDeviceDAO_Objectbox(BoxStore boxStore) {
        this.boxStore = boxStore;
        mBox = boxStore.boxFor(VitalDevice_Objectbox.class);
    }

    private VitalDevice_Objectbox[] convertToArray(VitalDevice... devices) {
        if (ListUtils.isEmpty(devices)) {
            return new VitalDevice_Objectbox[0];
        }
        // Keeps input order, so element i of the result matches devices[i], which update relies
        // on.
        VitalDevice_Objectbox[] vitalDevice_objectboxes = new VitalDevice_Objectbox[devices.length];
        for (int i = 0; i < devices.length; i++) {
            vitalDevice_objectboxes[i] = new VitalDevice_Objectbox(devices[i]);
        }
        return vitalDevice_objectboxes;
    }

    private List<VitalDevice> convertToList(List<VitalDevice_Objectbox> objectboxList) {
        List<VitalDevice> vitalDeviceList = new ArrayList<>();
        if (ListUtils.isEmpty(objectboxList)) {
            return vitalDeviceList;
        }
        for (int i = 0; i < objectboxList.size(); i++) {
            vitalDeviceList.add(new VitalDevice(objectboxList.get(i)));
        }
        return vitalDeviceList;
    }

    @Override
    public void delete(VitalDevice... devices) {
        // Callers pass devices made from a Device, which has no row id: remove by deviceID.
        String[] deviceIDs = new String[devices.length];
        for (int i = 0; i < devices.length; i++) {
            deviceIDs[i] = devices[i].getDeviceID();
        }
        delete(deviceIDs);
    }

    @Override
    public void deleteAll() {
        try {
            // Failures are logged, not rethrown, so callers cannot tell whether rows were removed.
            mBox.removeAll();
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void insert(VitalDevice... devices) {
        try {
            // An id of 0 inserts, and a nonzero id overwrites that row. Inserting
            // a deviceID that already exists under id 0 breaks its unique index and is only
            // logged.
            mBox.put(convertToArray(devices));
        } catch (Exception e) {
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public List<VitalDevice> query(String... deviceIDs) {
        List<VitalDevice> ret = new ArrayList<>();
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (String id : deviceIDs) {
                    // Each ID is queried separately; unknown IDs are skipped, so the list can be
                    // shorter than the input, and repeated IDs give repeated entries.
                    VitalDevice_Objectbox deviceObjectBox = mBox.query().equal(VitalDevice_Objectbox_.deviceID, id).build().findFirst();
                    if (deviceObjectBox != null) {
                        ret.add(new VitalDevice(deviceObjectBox));
                    }
                }
            }
        });
        return ret;
    }

    @Override
    public List<VitalDevice> queryAll() {
        List<VitalDevice_Objectbox> all = mBox.getAll();
        return convertToList(all);
    }

    @Override
    public void update(VitalDevice... devices) {
        try {
            final VitalDevice_Objectbox[] boxes = convertToArray(devices);
            boxStore.runInTx(new Runnable() {
                @Override
                public void run() {
                    // A device without a row id overwrites the stored row with the same deviceID.
                    for (int i = 0; i < boxes.length; i++) {
                        if (boxes[i].id == 0) {
                            // Example: a stored row with id 5 and deviceID "X", plus an incoming
                            // id-0 device "X", gives id 5, so put overwrites row 5 instead of
                            // hitting the unique index. Lookup and put share one transaction, so
                            // no other write lands between them.
                            VitalDevice_Objectbox stored = mBox.query().equal(VitalDevice_Objectbox_.deviceID, devices[i].getDeviceID()).build().findFirst();
                            if (stored != null) {
                                boxes[i].id = stored.id;
                            }
                        }
                    }
                    mBox.put(boxes);
                }
            });
        } catch (Exception e) {
            // An exception inside runInTx aborts the transaction, so none of the batch is written;
            // the exception is then only logged.
            VitalLog.printE(e.getMessage());
        }
    }

    @Override
    public void delete(String... deviceIDs) {
        boxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                for (String id : deviceIDs) {
                    VitalDevice_Objectbox objectBox_vitalDevice = mBox.query().equal(VitalDevice_Objectbox_.deviceID, id).build().findFirst();
                    if (objectBox_vitalDevice != null) {
                        // Unknown IDs are ignored, and all removals commit together or not at all.
                        mBox.remove(objectBox_vitalDevice);
                    }
                }
            }
        });
    }
}
