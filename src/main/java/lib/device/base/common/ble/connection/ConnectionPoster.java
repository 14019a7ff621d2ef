/*
 * Acts as one ConnectionCallback that fans each connection event out to every listener in the set
 * it inherits. Each callback method wraps its call and arguments in an Event lambda and hands it
 * to post. post copies the listener list at once and runs the delivery later on the inherited
 * handler. Adding or removing listeners while a delivery runs therefore does not change the list
 * being walked.
 */
package lib.device.base.common.ble.connection;

import com.brirotro.sdk.common.ble.connect.BleConnectMaster;

import java.util.ArrayList;
import java.util.List;

import ble.scan.listener.ListenerSetImpl;

/**
 * Hands the events of one link to its listeners on the main thread, in the order they happen.
 * The listeners are taken when the event happens, so a listener removed afterwards still hears
 * it.
 */
public class ConnectionPoster extends ListenerSetImpl<BleConnectMaster.ConnectionCallback>
        implements BleConnectMaster.ConnectionCallback {

    /**
     * Captures one callback with its arguments so post can replay it on each listener in turn.
     */
    private interface Event {
        void sendTo(BleConnectMaster.ConnectionCallback listener);
    }

    public void addListener(BleConnectMaster.ConnectionCallback listener) {
        add(listener);
    }

    private void post(Event event) {
        // The snapshot is taken on the caller's thread, before the handler runs the delivery, so a
        // listener added after this line misses the event.
        final List<BleConnectMaster.ConnectionCallback> targets = new ArrayList<>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BleConnectMaster.ConnectionCallback target : targets) {
                    // Null entries in the set are skipped rather than raising a
                    // NullPointerException.
                    if (target != null) {
                        event.sendTo(target);
                    }
                }
            }
        });
    }

    @Override
    public void onConnectStart(String mac) {
        post(listener -> listener.onConnectStart(mac));
    }

    @Override
    public void onConnectError(String mac, int error, String msg) {
        post(listener -> listener.onConnectError(mac, error, msg));
    }

    @Override
    public void onRetryConnect(String mac, int max, int current, long timeout) {
        post(listener -> listener.onRetryConnect(mac, max, current, timeout));
    }

    @Override
    public void onConnected(String mac) {
        post(listener -> listener.onConnected(mac));
    }

    @Override
    public void onProfileReady(String mac) {
        post(listener -> listener.onProfileReady(mac));
    }

    @Override
    public void onDisconnected(String mac, boolean forceRemoveBound) {
        // forceRemoveBound is passed through unchanged; this class gives it no meaning of its own.
        post(listener -> listener.onDisconnected(mac, forceRemoveBound));
    }
}
