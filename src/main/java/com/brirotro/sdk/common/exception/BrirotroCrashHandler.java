package com.brirotro.sdk.common.exception;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.brirotro.sdk.common.utils.FileUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records uncaught exceptions in <dataDir>/vitalsdk/crash/crash_<millis>.txt, with the extras
 * (such as the SDK version) and the device, then hands the crash on to the handler that was
 * installed before, so the app still crashes as it would without the SDK.
 */
public class BrirotroCrashHandler implements Thread.UncaughtExceptionHandler {

    public final Map<String, String> extras = new LinkedHashMap<>();
    public Thread.UncaughtExceptionHandler previousHandler;
    public String crashDir;

    public static class SingletonHolder {
        public static final BrirotroCrashHandler INSTANCE = new BrirotroCrashHandler();
    }

    public static BrirotroCrashHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A second call keeps the first installation, so the handler never ends up calling itself.
     */
    public synchronized void init(Context context) {
        crashDir = FileUtils.getDataDir(context).getAbsolutePath() + "/vitalsdk/crash/";
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringBuilder report = new StringBuilder();
            report.append("time: ").append(System.currentTimeMillis()).append('\n');
            report.append("thread: ").append(thread.getName()).append('\n');
            report.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                    .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                report.append(extra.getKey()).append(": ").append(extra.getValue()).append('\n');
            }
            report.append(Log.getStackTraceString(throwable));
            FileUtils.writeFile(crashDir + "crash_" + System.currentTimeMillis() + ".txt", report.toString());
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
