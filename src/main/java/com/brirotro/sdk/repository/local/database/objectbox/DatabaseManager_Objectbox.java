/*
 * Keeps one process-wide ObjectBox store under the app data directory and an IO handler that
 * repeats a task every hour. init must run before getBox or getBoxStore, which otherwise read a
 * null store. init creates the directory, builds the store from MyObjectBox's model and starts the
 * handler loop; later calls keep the existing store and handler.
 */
package com.brirotro.sdk.repository.local.database.objectbox;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brirotro.sdk.common.utils.FileUtils;

import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;

public class DatabaseManager_Objectbox implements Handler.Callback {
    public static final String TAG = "DatabaseManager";

    public BoxStore mBoxStore;

    public Context mContext;
    public Handler mWorkHandler;

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily and once, under the JVM's class-init locking.
     */
    public static class SingletonHolder {
        public static final DatabaseManager_Objectbox INSTANCE = new DatabaseManager_Objectbox();
    }

    public String dataDir;
    public File dataDirFile;

    private DatabaseManager_Objectbox() {
    }

    public static DatabaseManager_Objectbox getInstance() {
        return DatabaseManager_Objectbox.SingletonHolder.INSTANCE;
    }

    /**
     * Seconds between runs: one hour.
     */
    public final static int time = 3600;

    /**
     * Runs on the handler's thread: measures the data directory, then posts a new empty message an
     * hour later (3600 s × 1000 = 3,600,000 ms), so each run schedules the next.
     */
    @Override
    public boolean handleMessage(Message msg) {
        FileUtils.getFileOrDirSize(dataDirFile);
        mWorkHandler.sendMessageDelayed(Message.obtain(), time * 1000L);
        return false;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        dataDir = FileUtils.getDataDir(context).getAbsolutePath() + "/vitalsdk/data/";
        dataDirFile = new File(dataDir);
        FileUtils.makeDirs(dataDir);

        if (mBoxStore == null) {
            // The store's size cap is given in kilobytes.
            mBoxStore = MyObjectBox.builder().directory(dataDirFile).androidContext(context).maxSizeInKByte(10485760L).build();
        }
        // The handler calls back handleMessage; only the first init starts the loop.
        if (mWorkHandler == null) {
            mWorkHandler = HandlerFactory.create(HandlerThreadType.IO, this);

            mWorkHandler.sendMessage(Message.obtain());
        }
    }

    public <T> Box<T> getBox(Class<T> clas) {
        return mBoxStore.boxFor(clas);
    }

    public BoxStore getBoxStore() {
        return mBoxStore;
    }

}
