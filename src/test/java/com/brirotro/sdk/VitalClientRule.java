package com.brirotro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.model.Device;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.ble2.BleManager;
import host.HostListener;
import lib.device.base.common.ble.connection.event.CharacteristicChangedEvent;
import patch.EcgPatch;

/**
 * The SDK started as ECGService starts it, with the patch stand-in installed. Time moves on in
 * steps of 10 ms: at each step the SDK's worker loopers (the handler factory's and the connection
 * monitor's) and then the main looper, where the stand-in and the callbacks run, do what is due;
 * the command dispatcher's plain thread gets a moment of real time to hand its command on.
 */
public class VitalClientRule extends ExternalResource {

    private static final Duration STEP = Duration.ofMillis(10);

    public final Application app = RuntimeEnvironment.getApplication();
    public final VitalClient.Builder builder;
    public EcgPatch patch;

    public VitalClientRule() {
        this(new VitalClient.Builder().setConnectResumeListener(new BluetoothConnectListener() {
        }));
    }

    /** The SDK started with this builder's strategies and resume listener. */
    public VitalClientRule(VitalClient.Builder builder) {
        this.builder = builder;
    }

    @Override
    protected void before() {
        HostListener.handCrashesToTheHost();
        // The scan reports an error while location is off.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        patch = new EcgPatch().install();
        VitalClient.getInstance().init(app, builder);
    }

    @Override
    protected void after() {
        VitalClient.getInstance().destroy();
    }

    /**
     * The patch as ECGService connects it: 15 attempts of 10 s, no auto connect.
     */
    public Device connect(Events events) {
        return connect(events, 15, 10 * 1000L);
    }

    public Device connect(Events events, int retries, long timeout) {
        Device device = new Device(patch.getMac(), "Brirotro_ECG_0001", -60);
        VitalClient.getInstance().connect(device, new BleConnectOptions.Builder().setConnectRetry(retries)
                .setConnectTimeout(timeout).setAutoConnect(false).build(), events);
        return device;
    }

    /**
     * Connects the patch and runs until its setup chain, and the lead command that follows it, are
     * done; the frames written to the patch until then are forgotten.
     */
    public Device ready() {
        Events events = new Events();
        Device device = connect(events);
        if (!runUntil(() -> events.has("deviceReady"), 15000)) {
            throw new AssertionError("not ready: " + events.heard);
        }
        runFor(1000);
        patch.commandsHeard().clear();
        return device;
    }

    /**
     * The frames written to the patch since the last call, in hex, e.g. "FF FE 0F 02 0C".
     */
    public List<String> written() {
        List<String> frames = new ArrayList<>();
        for (byte[] frame : patch.commandsHeard()) {
            frames.add(ByteUtils.getRawData(frame));
        }
        patch.commandsHeard().clear();
        return frames;
    }

    /**
     * Notifications off: the patch still gets the commands, but its answers no longer reach the
     * app.
     */
    public void muteReplies(Device device) {
        Outcome off = new Outcome();
        VitalClient.getInstance().disableNotification(device, off);
        if (!runUntil(() -> off.heard.contains("complete"), 2000)) {
            throw new AssertionError("notify off: " + off.heard);
        }
    }

    /**
     * A reply of the patch made by hand, bytes as given, handed to the SDK as its BLE core hands
     * on a notification.
     */
    public void replyByHand(int... frame) {
        CharacteristicChangedEvent event = new CharacteristicChangedEvent();
        event.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(patch.getMac());
        event.value = new byte[frame.length];
        for (int i = 0; i < frame.length; i++) {
            event.value[i] = (byte) frame[i];
        }
        EventBusHelper.getDefault().post(event);
    }

    public static void runFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            step();
        }
    }

    /**
     * Runs until done holds, at most maxMillis of SDK time; returns done's last answer.
     */
    public static boolean runUntil(BooleanSupplier done, long maxMillis) {
        long end = SystemClock.uptimeMillis() + maxMillis;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            step();
        }
        return done.getAsBoolean();
    }

    private static void step() {
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ArrayList<HandlerThread> workers;
        synchronized (HandlerFactory.class) {
            workers = new ArrayList<>(HandlerFactory.threads.values());
        }
        if (BleManager.getInstance().scheduler != null && BleManager.getInstance().scheduler.handlerThread != null) {
            workers.add(BleManager.getInstance().scheduler.handlerThread);
        }
        for (HandlerThread worker : workers) {
            Looper looper = worker.getLooper();
            if (worker.isAlive() && looper != null) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(STEP);
    }

    /**
     * A command's callback that writes down what it hears, in order, and the result map.
     */
    public static class Outcome implements Callback {
        public final List<String> heard = new ArrayList<>();
        public Map<String, Object> data;

        public boolean done() {
            return heard.contains("complete") || heard.stream().anyMatch(h -> h.startsWith("error"));
        }

        @Override
        public void onStart() {
            heard.add("start");
        }

        @Override
        public void onComplete(Map<String, Object> data) {
            this.data = data;
            heard.add("complete");
        }

        @Override
        public void onError(int code, String message) {
            heard.add("error " + code);
        }
    }

    /**
     * A connection listener that writes down what it hears, in order.
     */
    public static class Events implements BluetoothConnectListener {
        public final List<String> heard = new ArrayList<>();

        public boolean has(String event) {
            return heard.contains(event);
        }

        @Override
        public void onStart(Device d) {
            heard.add("start");
        }

        @Override
        public void onConnected(Device d) {
            heard.add("connected");
        }

        @Override
        public void onServiceReady(Device d) {
            heard.add("serviceReady");
        }

        @Override
        public void onEnableNotify(Device d) {
            heard.add("enableNotify");
        }

        @Override
        public void onDeviceReady(Device d) {
            heard.add("deviceReady");
        }

        @Override
        public void onRetryConnect(String deviceId, int retryTimes, int countRetryTimeOut, long retryGap) {
            heard.add("retry");
        }

        @Override
        public void onError(Device d, int code, String message) {
            heard.add("error " + code);
        }

        @Override
        public void onDisconnected(Device d, boolean manual) {
            heard.add("disconnected " + manual);
        }
    }
}
