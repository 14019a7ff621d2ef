package com.brirotro.sdk.common.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The SDK's own event bus. It is a separate instance from the app's EventBus.getDefault(), so SDK
 * events never reach the app's subscribers and the app's events never reach the SDK's.
 */
public class EventBusHelper {

    public static final EventBus BUS = EventBus.builder().build();

    public static EventBus getDefault() {
        return BUS;
    }

    /**
     * Like EventBus.register, a second registration of the same subscriber throws.
     */
    public static void register(Object subscriber) {
        BUS.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        BUS.unregister(subscriber);
    }
}
