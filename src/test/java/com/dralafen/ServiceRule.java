package com.dralafen;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.brirotro.sdk.VitalClient;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.entity.DeviceEntity;
import com.pellavex.dralafen.network.UploadWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.model.BleConnectStatus;
import host.HostListener;
import patch.EcgPatch;

/**
 * ECGService as MainActivity starts it, against the patch stand-in. Every event posted on the
 * app's EventBus is written down, as the screens receive it; deliver() hands the intents that
 * App's calls started to the service. Time moves on with VitalClientRule's runFor/runUntil.
 */
public class ServiceRule extends ExternalResource {

    public final App app = (App) RuntimeEnvironment.getApplication();
    public final List<Object> events = new ArrayList<>();
    public EcgPatch patch;
    public ServiceController<ECGService> service;
    private int startId;

    @Override
    protected void before() {
        HostListener.handCrashesToTheHost();
        // The scan reports an error while location is off.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        patch = new EcgPatch().install();
        // WorkManager runs the service's uploads as soon as they are enqueued.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        EventBus.getDefault().register(this);
        service = Robolectric.buildService(ECGService.class).create();
    }

    @Override
    protected void after() {
        service.destroy();
        // The service drops the link once the patch has answered its stop of sampling.
        runUntil(() -> !patch.isConnected(), 5000);
        EventBus.getDefault().unregister(this);
        VitalClient.getInstance().destroy();
    }

    @Subscribe
    public void onEvent(Object event) {
        synchronized (events) {
            events.add(event);
        }
    }

    /** The service's onStartCommand for each intent started since the last call. */
    public void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    public <T> List<T> of(Class<T> type) {
        synchronized (events) {
            return events.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
        }
    }

    /** The BleConnectStatus codes posted, in order. */
    public List<Integer> statuses() {
        return of(BleConnectStatus.class).stream().map(s -> s.action).collect(Collectors.toList());
    }

    /**
     * The patch found by a scan, and the scan stopped, as the device list does it before it
     * connects; the events until then are forgotten.
     */
    public void found() {
        app.startScan();
        deliver();
        if (!runUntil(() -> !of(DeviceEntity.class).isEmpty(), 5000)) {
            throw new AssertionError("not found: " + events);
        }
        app.stopScan();
        deliver();
        runUntil(() -> statuses().contains(259), 1000);
        synchronized (events) {
            events.clear();
        }
    }

    /** The patch found, then App.startConnect with its id, run until the patch streams. */
    public void connect() {
        found();
        app.startConnect(patch.getMac());
        deliver();
        if (!runUntil(() -> patch.isStreaming(), 20000)) {
            throw new AssertionError("not sampling: " + events);
        }
    }

    /** The UploadWorker runs enqueued so far, as WorkManager holds them. */
    public List<WorkInfo> uploads() {
        try {
            return WorkManager.getInstance(app).getWorkInfosByTag(UploadWorker.class.getName()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the notification shown under id. */
    public String notificationText(int id) {
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }
}
