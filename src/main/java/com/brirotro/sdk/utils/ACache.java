package com.brirotro.sdk.utils;

import com.brirotro.sdk.VitalClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small on-disk cache of Serializable values in <cacheDir>/ACache of the context the SDK was
 * initialised with, one file per key. Values survive restarts until the system clears the cache.
 */
public class ACache {

    public final File dir;

    public ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    private static ACache instance;

    /**
     * One instance per cache dir, so its synchronized methods exclude each other; a new context's
     * dir gets its own.
     */
    public static synchronized ACache get() {
        File dir = new File(VitalClient.getInstance().getAppContext().getCacheDir(), "ACache");
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    /**
     * Keys may hold any chars (a Person's toString is one), so the file is named by the key's hash.
     */
    public File fileOf(String key) {
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(key)))) {
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            fileOf(key).delete();
        }
    }

    /**
     * Null for a missing or unreadable entry, or one written under another key with the same hash.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return key.equals(in.readObject()) ? in.readObject() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
