package app.storage.util;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * The app's log, under one tag.
 */
public class Logger {

    public static final String TAG = "Dralafen";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Server error bodies may be absent, so null is logged as "null".
     */
    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * Indented for reading; text that is not JSON is logged as it is.
     */
    public static void logJson(String json) {
        String text;
        try {
            text = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            text = String.valueOf(json);
        }
        Log.d(TAG, text);
    }
}
