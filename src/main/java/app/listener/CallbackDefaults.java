package app.listener;

import com.brirotro.sdk.Callback;

import java.util.Map;

/**
 * Empty bodies for Callback events. Each takes the callback as its first argument and ignores it,
 * so calling one has no effect.
 */
public final class CallbackDefaults {
    public static void onStart(Callback callback) { }

    /**
     * Do something after success
     *
     * @param data the data corresponding to the different operation result.
     */
    public static void onComplete(Callback callback, Map data) { }

    /**
     * Do something after failure
     *
     * @param code the code for response
     * @param msg  the msg for response
     */
    public static void onError(Callback callback, int code, String msg) { }

    /**
     * Do something after cancel
     */
    public static void onCancel(Callback callback) {

    }
}
