/*
 * Contract for a generic listener collection paired with a settable Handler.
 */
package ble.scan.listener;

import android.os.Handler;

public interface ListenerSet<T> {

    void add(T listener);

    void remove(T listener);

    void clear();

    void setHandler(Handler handler);

}
