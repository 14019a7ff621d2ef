package lib.device.base.common.ble.connection.master;

/**
 * The default body of ServiceDiscoverTask.Listener.onStart: nothing to do.
 */
public final class ListenerDefaults {

    public static void initDefaults(Object listener) {
    }
}
