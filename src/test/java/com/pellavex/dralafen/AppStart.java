package com.pellavex.dralafen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirotro.sdk.VitalClientRule;
import com.dralafen.ECGService;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.storage.util.SharedPrefs;
import patch.EcgPatch;

/**
 * The app's start on this machine, where Robolectric is the Android host: the patch stand-in is
 * installed, the manifest's launcher activity is launched as the launcher launches it (App is the
 * Application), and what a user would see is reported: the visible texts on the console and a
 * screenshot in target/start/SCREEN.png. Not a test (no asserts); run it with
 * mvn -B test -Dtest=AppStart [-Dscreen=my]
 * screen: home (default), my (the My tab), ecg (the live ECG of a saved patch), login (a phone
 * login, -Dphone=..., then the My tab).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        EcgPatch patch = new EcgPatch().install();
        // the app's server and object storage stand-ins on the loopback, the app's settings pointed at them
        com.pellavex.dralafen.network.ServerRule.start();
        if ("ecg".equals(System.getProperty("screen"))) {
            // The live ECG screen: a patch streaming a beat a second, saved as the device list saves
            // it on connect, so that the home tab seeks and connects it.
            int[] beat = new int[250];
            for (int i = 0; i < beat.length; i++) {
                // P, Q, R, S and T waves in mV; the patch's gain is 3776 a mV
                double mv = 0.15 * bump(i, 40, 8) - 0.1 * bump(i, 95, 2) + 1.2 * bump(i, 100, 2.5)
                        - 0.25 * bump(i, 106, 2) + 0.3 * bump(i, 170, 14);
                beat[i] = (int) (3776 * mv);
            }
            patch.setEcg(beat);
            SharedPrefs.saveDevice(app, patch.getMac(), "Brirotro_ECG_0001");
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        idle();
        String screen = System.getProperty("screen", "home");
        if (screen.equals("my")) {
            activity.findViewById(com.dralafen.pro.R.id.tabMy).performClick();
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && !next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                idle();
            }
        }
        if (screen.equals("ecg")) {
            // ECGService run as Android runs it for the app's calls, while the patch streams
            ServiceController<ECGService> service = Robolectric.buildService(ECGService.class).create();
            for (int step = 1; step <= 150; step++) {
                Intent call;
                while ((call = shadowOf(app).getNextStartedService()) != null) {
                    service.withIntent(call).startCommand(0, step);
                }
                VitalClientRule.runFor(100);
            }
        }
        if (screen.equals("login")) {
            // phone login as a user does it (a new phone registers first), with the code the server sent
            activity = Screens.logIn(System.getProperty("phone", "13800000000"), ServerRule.start()::lastCode);
            activity.findViewById(com.dralafen.pro.R.id.tabMy).performClick();
            idle();
        }
        report(activity, screen);
    }

    private static double bump(int i, double at, double width) {
        return Math.exp(-Math.pow((i - at) / width, 2));
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void report(Activity activity, String screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + screen + ")");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + screen + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
