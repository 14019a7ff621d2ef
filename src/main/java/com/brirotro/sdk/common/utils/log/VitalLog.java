package com.brirotro.sdk.common.utils.log;

import android.content.Context;

import com.brirotro.sdk.common.utils.FileUtils;

/**
 * The SDK's log file, <dataDir>/vitalsdk/log/vital.log. LogUtils copies its lines there when
 * writing to file is allowed.
 */
public class VitalLog {

    public static final String TAG = "VitalLog";

    public static volatile String logPath;

    public static void init(Context context) {
        String dir = FileUtils.getDataDir(context).getAbsolutePath() + "/vitalsdk/log/";
        FileUtils.makeDirs(dir);
        logPath = dir + "vital.log";
    }

    public static void printE(String msg) {
        LogUtils.e(TAG, msg);
    }

    public static void printI(String msg) {
        LogUtils.i(TAG, msg);
    }
}
