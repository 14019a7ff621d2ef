/*
 * Forwards every DataReceiveListener callback to each registered listener by posting a separate
 * Runnable to the inherited handler for every non-null entry in listeners. The caller returns once
 * the posts are made, and when each listener actually runs depends on that handler. All six
 * callbacks follow the same pattern. Their arguments are captured as final for the Runnable, so
 * every listener receives the same Device and Map objects.
 */
package app.device.event;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;
import ble.scan.listener.ListenerSetImpl;

import java.util.Map;

/**
 *
 * 监听器的转发者
 */
public class ListenerBroadcaster extends ListenerSetImpl<DataReceiveListener> implements DataReceiveListener {


    /**
     * One task is posted per listener, in the iteration order of listeners; if a listener changes
     * the map, later listeners see the change.
     */
    @Override
    public void onBatteryChange(final Device d, final Map<String, Object> f) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onBatteryChange(d, f);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only the device is forwarded; the pattern matches onBatteryChange.
     */
    @Override
    public void onFlashUploadFinish(final Device d) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onFlashUploadFinish(d);
                        }
                    }
                });
            }
        }
    }

    /**
     * The off flag is copied into each posted task when it is created.
     */
    @Override
    public void onLeadStatusChange(final Device d, final boolean off) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onLeadStatusChange(d, off);
                        }
                    }
                });
            }
        }
    }

    /**
     * The same map instance goes to every listener, as in onBatteryChange.
     */
    @Override
    public void onReceiveData(final Device d, final Map<String, Object> f) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onReceiveData(d, f);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onReceiveRawData(final Device d, final Map<String, Object> f) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onReceiveRawData(d, f);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onReceiveSimpleData(final Device d, final Map<String, Object> f) {
        for (final DataReceiveListener item : listeners) {
            if (item != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            item.onReceiveSimpleData(d, f);
                        }
                    }
                });
            }
        }
    }
}
