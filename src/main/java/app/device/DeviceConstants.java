/*
 * Shared constants: a notification channel id, two state codes, a scan timeout of ten seconds in
 * milliseconds, a retry count and four intent action strings for scan start and stop, connect and
 * disconnect.
 */
package app.device;

import org.jetbrains.annotations.NotNull;

public final class DeviceConstants {
    @NotNull
    public static final String CHANNEL_ID = "my_channel";

    public static final int STATE_SCANNING = 1;
    public static final int STATE_CONNECTED = 2;

    public static final long SCAN_TIMEOUT_MS = 10000L;
    public static final int RETRY_COUNT = 15;

    @NotNull
    public static final String ACTION_SCAN_START = "com.example.ACTION_SCAN_START";
    @NotNull
    public static final String ACTION_SCAN_STOP = "com.example.ACTION_SCAN_STOP";
    @NotNull
    public static final String ACTION_CONNECT = "com.example.ACTION_CONNECT";
    @NotNull
    public static final String ACTION_DISCONNECT = "com.example.ACTION_DISCONNECT";
}
