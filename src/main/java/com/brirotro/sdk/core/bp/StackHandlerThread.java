package com.brirotro.sdk.core.bp;

import android.os.Looper;

/**
 * A looper thread like HandlerThread, but with a stack size of its own: the native BP estimate
 * runs deep on it. HandlerThread cannot be given one.
 */
public class StackHandlerThread extends Thread {
    private Looper looper;

    public StackHandlerThread(String name, long stackSize) {
        super(null, null, name, stackSize);
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * Waits until the started thread has its looper.
     */
    public synchronized Looper getLooper() {
        while (looper == null && isAlive()) {
            try {
                wait();
            } catch (InterruptedException ignored) {
            }
        }
        return looper;
    }
}
