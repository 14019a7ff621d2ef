package app.device.event;

/**
 * A helper used for registering a handler of rawdata.
 */
public final class ListenerHelper {

    public static void registerHandler(RawDataHandler handler) {

    }
}
