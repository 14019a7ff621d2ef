/*
 * Robolectric tests of app start-up, with MainActivity opened through the same launcher intent a
 * user's tap produces. launch() resolves that intent, drives the activity to resumed and drains
 * the main looper, and homeScreen() then reads the visible child of the home container. Together
 * the tests check the App singleton, the WeChat API and crash reporter, the foreground ECG
 * service, the home tab's choice by saved device, the My tab's redirect to login and the back key.
 * tearDown destroys the VitalClient instance after every test.
 */
package com.pellavex.dralafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.brirotro.sdk.VitalClient;
import com.dralafen.ECGService;
import com.dralafen.pro.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.ui.login.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.HomeEcgFragment;
import app.storage.util.SharedPrefs;
import app.ui.home.HomeConnectFragment;

/**
 * The app's start as a user starts it: MainActivity launched from the manifest's launcher entry,
 * with App as the Application.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The Robolectric application for this run; the first test asserts that it is the App
     * singleton.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        VitalClient.getInstance().destroy();
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry no longer resolves to MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // Runs whatever the activity posted to the main looper while starting, so fragment
        // transactions are done before anyone reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Returns the first child fragment of the container fragment that is not hidden, or null if
     * none is. A null result makes the instanceof assertions fail.
     */
    private Fragment homeScreen(MainActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void appRegistersWechatAndTheCrashReporter() {
        assertSame(app, App.Companion.getInstance());
        assertNotNull(App.Companion.getWxApi());
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
    }

    @Test
    public void startRunsEcgServiceInTheForegroundWithTheSdk() {
        launch();
        // Takes the first service intent the app started; ECGService must be that first one.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ECGService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a service on startService, so it is built here from the
        // captured intent and created by hand, and that is where it goes to the foreground.
        ECGService service = Robolectric.buildService(ECGService.class, started).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's text must contain 电量值.
        assertTrue(shadowOf(notification).getContentText().toString().contains("电量值"));
        assertTrue(VitalClient.getInstance().isInitial);
    }

    @Test
    public void homeTabShowsTheConnectScreenUntilAPatchIsSaved() {
        assertTrue(homeScreen(launch()) instanceof HomeConnectFragment);
        // The saved device is read only by a fresh launch, so the second launch below shows the
        // ECG screen instead of the connect one.
        SharedPrefs.saveDevice(app, "F0:C1:00:00:00:01", "Brirotro_ECG_0001");
        assertTrue(homeScreen(launch()) instanceof HomeEcgFragment);
    }

    @Test
    public void myTabOpensLoginWhileNobodyIsLoggedIn() {
        MainActivity activity = launch();
        // With no login stored, the tab click starts LoginActivity; idling runs the posted start.
        activity.findViewById(R.id.tabMy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesTheAppInTheBackground() {
        MainActivity activity = launch();
        // Back does not finish the activity: it starts a HOME-category intent, which moves the app
        // to the background.
        activity.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
