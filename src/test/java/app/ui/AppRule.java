package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brirotro.sdk.VitalClientRule;
import com.dralafen.ServiceRule;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The app as a user runs it here: the server stand-ins (ServerRule), ServiceRule's ECGService and
 * patch stand-in, MainActivity launched from the launcher entry, the intents App's calls start
 * handed to the service while time moves on, and Android's part (the activity App starts next,
 * the permission dialog's answer) played through Robolectric's shadows.
 */
public class AppRule extends ServiceRule {

    public final ServerRule server = new ServerRule();
    public ActivityController<MainActivity> main;
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Override
    protected void before() {
        try {
            ServerRule.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        super.before();
    }

    /** The activities end as the process does, so none of them hears the next test's events. */
    @Override
    protected void after() {
        for (ActivityController<?> controller : built) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        super.after();
    }

    /** An activity created as Android creates it for intent. */
    public <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        runFor(100);
        return controller;
    }

    /** Signed in with the server stand-in's account of this phone, as a phone login leaves it. */
    public void login() {
        server.login(app, "13900001400", "home");
    }

    public MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = build(MainActivity.class, launcher);
        return main.get();
    }

    /** Time moves on; what App's calls started reaches the service at each step. */
    public boolean runUntil(BooleanSupplier done, long maxMillis) {
        return VitalClientRule.runUntil(() -> {
            deliver();
            return done.getAsBoolean();
        }, maxMillis);
    }

    public void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /** The screen the home tab shows. */
    public Fragment homeScreen() {
        Fragment home = main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (!child.isHidden()) {
                return child;
            }
        }
        return null;
    }

    /** The activity the app started last, created over MainActivity, which pauses. */
    public <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started: " + next);
        }
        main.pause().stop();
        return build(type, next);
    }

    /** Back on MainActivity once the activity on top of it has finished. */
    public void back(ActivityController<?> top) {
        top.pause().stop().destroy();
        main.restart().resume();
        runFor(100);
    }

    /** "Allow" in the system's dialog for the last permission request of activity. */
    public void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        runFor(100);
    }

    /** Whether a view under root shows text (Screens.view finds it). */
    public static boolean shows(View root, String text) {
        try {
            Screens.view(root, text);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }
}
