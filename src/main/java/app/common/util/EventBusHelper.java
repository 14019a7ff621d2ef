package app.common.util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import app.storage.util.Logger;

/**
 * The app's bus, EventBus.getDefault(): the one ECGService posts on and BaseActivity registers with
 * (the SDK keeps its own bus in com.brirotro.sdk.common.utils.EventBusHelper).
 */
public class EventBusHelper {

    /**
     * A subscriber already registered (BaseActivity registers the screens that use the bus) is left
     * as it is, and one without @Subscribe methods is not registered, instead of EventBus throwing.
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            Logger.logError(e.getMessage());
        }
    }
}
