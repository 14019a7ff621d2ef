package com.brirotro.sdk.common.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;

/**
 * Handlers on the SDK's shared worker threads. Each type's HandlerThread starts on first use and
 * lives as long as the process. Every call returns a new Handler, so removeCallbacksAndMessages(null)
 * on one caller's handler never drops another caller's messages.
 */
public class HandlerFactory {

    public static final Map<HandlerThreadType, HandlerThread> threads = new EnumMap<>(HandlerThreadType.class);

    public static synchronized Looper getLooper(HandlerThreadType type) {
        HandlerThread thread = threads.get(type);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("vital-" + type.name().toLowerCase());
            thread.start();
            threads.put(type, thread);
        }
        return thread.getLooper();
    }

    public static Handler create(HandlerThreadType type, Handler.Callback callback) {
        return new Handler(getLooper(type), callback);
    }

    public static Handler createHandler(HandlerThreadType type) {
        return new Handler(getLooper(type));
    }

    public static Handler getHandler(HandlerThreadType type) {
        return createHandler(type);
    }

    /**
     * User callbacks run on the main thread.
     */
    public static Handler getCallbackHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler defaultHandler() {
        return getCallbackHandler();
    }
}
