package com.brirotro.sdk.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * The app's private data folder (/data/data/<package>), where the SDK keeps its database and
     * logs under vitalsdk/.
     */
    public static File getDataDir(Context context) {
        return new File(context.getApplicationInfo().dataDir);
    }

    /**
     * Creates the folder and any missing parents. True when the folder exists afterwards.
     */
    public static boolean makeDirs(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * The size in bytes of a file, or of everything below a folder; 0 for a missing path.
     */
    public static long getFileOrDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileOrDirSize(child);
            }
        }
        return size;
    }

    /**
     * Appends text (UTF-8) to the file, creating it and its folders first. False when it cannot be
     * written.
     */
    public static synchronized boolean writeFile(String filePath, String text) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !makeDirs(parent.getAbsolutePath())) {
            return false;
        }
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
