/*
 * Room database that holds the data and device tables and hands out one DAO for each; it is at
 * schema version 1 and its schema is not exported.
 */
package com.brirotro.sdk.repository.local.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {VitalData_Room.class, VitalDevice_Room.class}, version = 1, exportSchema = false)
public abstract class VitalDatabase_Room extends RoomDatabase {

    public abstract IRoomDataDAO dataDAO();

    public abstract IRoomDeviceDAO deviceDAO();
}
