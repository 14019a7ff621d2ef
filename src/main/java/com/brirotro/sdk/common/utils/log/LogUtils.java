package com.brirotro.sdk.common.utils.log;

import android.util.Log;

import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import com.brirotro.sdk.common.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's log. Two switches: console output (openLog/closeLog, on by default) and a copy of
 * each line in the file that VitalLog.init chose (alloWriteToFile, off by default). File writes
 * run on the IO thread, so BLE and command threads never wait for the disk.
 */
public class LogUtils {

    public static final String TAG = "VitalSDK";

    public static volatile boolean logOpen = true;

    public static volatile boolean writeToFile = false;

    public static void openLog() {
        logOpen = true;
    }

    public static void closeLog() {
        logOpen = false;
    }

    public static void alloWriteToFile(boolean yesOrNo) {
        writeToFile = yesOrNo;
    }

    public static void v(String msg) {
        print(Log.VERBOSE, TAG, msg, logOpen, writeToFile);
    }

    public static void d(String msg) {
        print(Log.DEBUG, TAG, msg, logOpen, writeToFile);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, logOpen, writeToFile);
    }

    public static void i(String msg) {
        print(Log.INFO, TAG, msg, logOpen, writeToFile);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, logOpen, writeToFile);
    }

    public static void w(String msg) {
        print(Log.WARN, TAG, msg, logOpen, writeToFile);
    }

    public static void w(Throwable t) {
        print(Log.WARN, TAG, Log.getStackTraceString(t), logOpen, writeToFile);
    }

    /**
     * msg is a String.format pattern when args are given.
     */
    public static void w(String tag, String msg, Object... args) {
        print(Log.WARN, tag, args == null || args.length == 0 ? msg : String.format(msg, args), logOpen, writeToFile);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg, logOpen, writeToFile);
    }

    public static void e(Throwable t) {
        print(Log.ERROR, TAG, Log.getStackTraceString(t), logOpen, writeToFile);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, logOpen, writeToFile);
    }

    /**
     * For errors that must be seen: the two flags say whether this line goes to the console and
     * to the file whatever the switches are.
     */
    public static void e(boolean toConsole, boolean toFile, String tag, Throwable t, String msg) {
        print(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(t), toConsole, toFile);
    }

    public static void print(int level, String tag, String msg, boolean toConsole, boolean toFile) {
        String text = String.valueOf(msg);
        if (toConsole) {
            Log.println(level, tag, text);
        }
        final String path = VitalLog.logPath;
        if (toFile && path != null) {
            final String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + "VDIWE".charAt(level - Log.VERBOSE) + "/" + tag + ": " + text + "\n";
            HandlerFactory.createHandler(HandlerThreadType.IO).post(new Runnable() {
                @Override
                public void run() {
                    FileUtils.writeFile(path, line);
                }
            });
        }
    }
}
