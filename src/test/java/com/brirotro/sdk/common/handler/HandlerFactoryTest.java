/*
 * Checks HandlerFactory's threading rules and the SDK's own event bus. Each HandlerThreadType gets
 * one looper, shared by every handler created for that type, while the callback and default
 * handlers use the main looper. EventBusHelper's bus is separate from EventBus.getDefault, so
 * events posted on one never reach subscribers of the other.
 */
package com.brirotro.sdk.common.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.utils.EventBusHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerFactoryTest {

    @Test
    public void oneThreadPerTypeAndCallbacksOnTheMainThread() {
        Looper command = HandlerFactory.getLooper(HandlerThreadType.COMMAND);
        assertSame(command, HandlerFactory.getHandler(HandlerThreadType.COMMAND).getLooper());
        assertNotSame(command, HandlerFactory.getLooper(HandlerThreadType.DATA));
        assertNotSame(Looper.getMainLooper(), command);
        assertSame(Looper.getMainLooper(), HandlerFactory.getCallbackHandler().getLooper());
        assertSame(Looper.getMainLooper(), HandlerFactory.defaultHandler().getLooper());

        final List<String> handled = new ArrayList<>();
        // create takes a Handler.Callback, so messages sent through this handler go to the lambda.
        Handler timeout = HandlerFactory.create(HandlerThreadType.COMMAND, msg -> {
            handled.add(msg.what + " on " + Thread.currentThread().getName());
            return true;
        });
        // A second handler on the same COMMAND looper, with no callback of its own.
        Handler other = HandlerFactory.createHandler(HandlerThreadType.COMMAND);
        other.postDelayed(() -> handled.add("other"), 1000);
        timeout.sendEmptyMessageDelayed(19, 1000);
        // Clearing one caller's handler leaves the other callers' messages on the shared thread.
        other.removeCallbacksAndMessages(null);
        // One second is enough for both delayed posts; only message 19 remains, and it runs on the
        // thread named vital-command.
        shadowOf(command).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("19 on vital-command"), handled);
    }

    @Test
    public void sdkEventsStayOnTheSdkBus() {
        Recorder sdkSubscriber = new Recorder();
        Recorder appSubscriber = new Recorder();
        EventBusHelper.register(sdkSubscriber);
        EventBus.getDefault().register(appSubscriber);
        try {
            // With EventBus's default POSTING thread mode, subscribers run during post, so the
            // lists can be checked at once.
            EventBusHelper.getDefault().post("characteristic changed");
            EventBus.getDefault().post("heart rate");
            assertTrue(EventBusHelper.getDefault().isRegistered(sdkSubscriber));
            assertEquals(List.of("characteristic changed"), sdkSubscriber.events);
            assertEquals(List.of("heart rate"), appSubscriber.events);
        } finally {
            // Unregistered in finally so a failed assertion cannot leave recorders on either bus
            // for later tests.
            EventBusHelper.unregister(sdkSubscriber);
            EventBus.getDefault().unregister(appSubscriber);
        }
    }

    /** EventBus calls subscribers by reflection, so the class must be public. */
    public static class Recorder {
        public final List<String> events = new ArrayList<>();

        @Subscribe
        public void on(String event) {
            events.add(event);
        }
    }
}
