/*
 * Static logging facade that forwards each message or throwable unchanged to the matching LogUtils
 * level, with warn and error also accepting a Throwable.
 */
package ble.log;

import com.brirotro.sdk.common.utils.log.LogUtils;

public class LogHelper {

    public static void debug(String message) {
        LogUtils.d(message);
    }

    public static void verbose(String message) {
        LogUtils.v(message);
    }

    public static void info(String message) {
        LogUtils.i(message);
    }

    public static void warn(String message) {
        LogUtils.w(message);
    }

    public static void warn(Throwable throwable) {
        LogUtils.w(throwable);
    }

    public static void error(String message) {
        LogUtils.e(message);
    }

    public static void error(Throwable throwable) {
        LogUtils.e(throwable);
    }
}
