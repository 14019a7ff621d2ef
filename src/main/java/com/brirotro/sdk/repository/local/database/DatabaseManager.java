package com.brirotro.sdk.repository.local.database;

import android.content.Context;

import androidx.room.Room;

import com.brirotro.sdk.repository.local.database.objectbox.DatabaseManager_Objectbox;
import com.brirotro.sdk.repository.local.database.objectbox.VitalDataDAO_Objectbox;
import com.brirotro.sdk.repository.local.database.objectbox.VitalDeviceDAO_Objectbox;
import com.brirotro.sdk.repository.local.database.room.VitalDataDAO_Room;
import com.brirotro.sdk.repository.local.database.room.VitalDatabase_Room;
import com.brirotro.sdk.repository.local.database.room.VitalDeviceDAO_Room;

/**
 * The SDK's local store: init picks the backend, then the DAOs give its samples and devices.
 */
public class DatabaseManager {
    public static final String FLAG_USE_ROOM = "FLAG_USE_ROOM";
    public static final String ROOM_DB_NAME = "vitalsdk.db";

    public VitalDatabase_Room mRoomDatabase;
    public IDataDAO mDataDAO;
    public IDeviceDAO mDeviceDAO;

    public static class SingletonHolder {
        public static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * FLAG_USE_ROOM stores through Room; any other flag through ObjectBox
     * (DatabaseManager_Objectbox).
     */
    public void init(Context context, String flag) {
        if (FLAG_USE_ROOM.equals(flag)) {
            // A repeated init opens the database again under the context it is given.
            if (mRoomDatabase != null) {
                mRoomDatabase.close();
            }
            // The ObjectBox DAOs may be called on any thread, the main one too; so may these.
            mRoomDatabase = Room.databaseBuilder(context.getApplicationContext(), VitalDatabase_Room.class, ROOM_DB_NAME)
                    .allowMainThreadQueries()
                    .build();
            mDataDAO = new VitalDataDAO_Room(mRoomDatabase);
            mDeviceDAO = new VitalDeviceDAO_Room(mRoomDatabase);
        } else {
            DatabaseManager_Objectbox objectbox = DatabaseManager_Objectbox.getInstance();
            objectbox.init(context);
            mDataDAO = new VitalDataDAO_Objectbox(objectbox.getBoxStore());
            mDeviceDAO = new VitalDeviceDAO_Objectbox(objectbox.getBoxStore());
        }
    }

    public IDataDAO getDataDAO() {
        return mDataDAO;
    }

    public IDeviceDAO getDeviceDAO() {
        return mDeviceDAO;
    }
}
