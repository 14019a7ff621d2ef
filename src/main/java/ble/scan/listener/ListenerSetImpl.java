/*
 * Backs the listener contract with a HashSet, so a listener added twice is kept once and iteration
 * order is unspecified; the Handler starts as the factory default until replaced.
 */
package ble.scan.listener;

import android.os.Handler;

import com.brirotro.sdk.common.handler.HandlerFactory;

import java.util.HashSet;
import java.util.Set;

public class ListenerSetImpl<T> implements ListenerSet<T> {

    public Handler handler = HandlerFactory.defaultHandler();

    public Set<T> listeners = new HashSet<>();

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void remove(T listener) {
        listeners.remove(listener);
    }

    @Override
    public void add(T listener) {
        listeners.add(listener);
    }

    @Override
    public void clear() {
        listeners.clear();
    }

    /**
     * Returns the live backing set rather than a copy.
     */
    public Set<T> getListeners() {
        return listeners;
    }
}
