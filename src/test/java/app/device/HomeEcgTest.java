/*
 * Launches the app through AppRule with a patch saved in SharedPrefs and follows the home tab's
 * ECG fragment through scanning, connecting, streaming and leaving the patch. The helpers draw a
 * view onto a bitmap-backed Canvas and read the recorded paths and texts back through Robolectric
 * shadows, so checks rest on what is drawn and not on view fields. Time is moved with rule.runFor
 * and waited on with rule.runUntil.
 */
package app.device;

import static app.ui.AppRule.shows;
import static com.pellavex.dralafen.ui.login.Screens.top;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;
import android.widget.ProgressBar;

import com.brirotro.sdk.model.SampleData;
import com.dralafen.pro.R;
import com.dralafen.widget.RTSEcgView;
import com.pellavex.dralafen.view.MyDashboardView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;

import app.databinding2.DashboardBindingImpl;
import app.model.Battery2;
import app.storage.util.SharedPrefs;
import app.ui.AppRule;
import app.ui.base.LocationStoragePermissionsKt;
import app.ui.home.HomeConnectFragment;

/**
 * The ECG screen of the home tab with a patch saved, from MainActivity, over ECGService and the
 * patch stand-in. What the views draw is read from the canvas they draw on (legacy graphics keeps
 * its calls).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HomeEcgTest {

    @Rule
    public final AppRule rule = new AppRule();

    private View screen;

    /** The home tab with the patch saved, run until the patch streams to the app. */
    private HomeEcgFragment streaming() {
        // The saved MAC and name make the home tab open HomeEcgFragment and look for this patch.
        SharedPrefs.saveDevice(rule.app, rule.patch.getMac(), "Brirotro_ECG_0001");
        rule.launch();
        // trace() and texts() search this decor view, so a test calls streaming() or sets screen
        // before using them.
        screen = rule.main.get().getWindow().getDecorView();
        assertTrue(rule.runUntil(rule.patch::isStreaming, 20000));
        return (HomeEcgFragment) rule.homeScreen();
    }

    private static ShadowCanvas drawn(View view) {
        // The bitmap takes the view's laid-out size, and createBitmap refuses a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    /** The points of the ECG trace drawn, empty when none is. */
    private List<ShadowPath.Point> trace() {
        ShadowCanvas canvas = drawn(screen.findViewById(R.id.ecgView));
        List<ShadowPath.Point> points = new ArrayList<>();
        // The points of every drawn path are joined in draw order, and with no path drawn the list
        // is empty, which the zoom checks rely on.
        for (int i = 0; i < canvas.getPathPaintHistoryCount(); i++) {
            Path path = canvas.getDrawnPath(i);
            points.addAll(shadowOf(path).getPoints());
        }
        return points;
    }

    private List<String> texts(View view) {
        ShadowCanvas canvas = drawn(view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            // Each drawText string, in draw order.
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void savedPatchIsScannedForAndConnectedWhenSeen() {
        SharedPrefs.saveDevice(rule.app, rule.patch.getMac(), "Brirotro_ECG_0001");
        rule.launch();
        assertTrue(rule.homeScreen() instanceof HomeEcgFragment);
        screen = rule.main.get().getWindow().getDecorView();
        // The connecting text comes first, then the connected-and-waiting text, and then the patch
        // streams.
        assertTrue(rule.runUntil(() -> shows(screen, "正在连接..."), 5000));
        assertTrue(rule.runUntil(() -> shows(screen, "连接成功，等待数据..."), 20000));
        assertTrue(rule.runUntil(rule.patch::isStreaming, 5000));
        // One scan, stopped to connect, and one connect
        assertEquals(List.of(258, 259, 515, 513), rule.statuses());
    }

    @Test
    public void locationIsAskedFirstAndStorageOnlyOnceLocationIsAnswered() {
        SharedPrefs.saveDevice(rule.app, rule.patch.getMac(), "Brirotro_ECG_0001");
        rule.launch();
        ShadowActivity main = shadowOf(rule.main.get());
        // The first request holds only the location permissions, and storage is asked for only
        // after they are granted.
        assertEquals(List.of(LocationStoragePermissionsKt.LOCATION_PERMISSIONS),
                List.of(main.getLastRequestedPermission().requestedPermissions));
        rule.allowPermissions(rule.main.get());
        assertEquals(List.of(LocationStoragePermissionsKt.STORAGE_PERMISSIONS),
                List.of(main.getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void liveEcgIsDrawnAtThePatchRateInMillivoltsAndZoomClearsIt() {
        // 1 mV and 0 mV by turns (the patch's gain is 4*944 per mV)
        rule.patch.setEcg(3776, 0);
        streaming();
        rule.runFor(3000);
        // After 3 s of streaming the waiting text is gone and over 100 points are drawn.
        assertFalse(shows(screen, "连接成功，等待数据..."));
        RTSEcgView ecg = screen.findViewById(R.id.ecgView);
        List<ShadowPath.Point> trace = trace();
        assertTrue(trace.size() > 100);
        // xdpi is px per inch, and 25.4 mm make an inch.
        float pxPerMm = ecg.getResources().getDisplayMetrics().xdpi / 25.4f;
        // 25 mm/s at the patch's 250 Hz, 10 mm/mV
        assertEquals(pxPerMm * 25 / 250, trace.get(2).getX() - trace.get(1).getX(), 0.01);
        // Points alternate between 1 mV and 0 mV, so neighbours differ by 10 mm in y; at xdpi 160
        // that is about 63 px, while x moves 25/250 = 0.1 mm, about 0.63 px.
        assertEquals(10 * pxPerMm, Math.abs(trace.get(2).getY() - trace.get(1).getY()), 0.01);
        // Zooming out clears the trace at once, and 2 s more of streaming draws it again.
        view(screen, "缩小").performClick();
        assertTrue(trace().isEmpty());
        rule.runFor(2000);
        assertFalse(trace().isEmpty());
    }

    @Test
    public void leadOffAndFlashSamplesAreNotDrawnAndALostPatchIsShownAndSoughtAgain() {
        streaming();
        rule.runFor(2000);
        // A sample received while streaming, kept to post again later marked as flash.
        SampleData live = rule.of(SampleData.class).get(0);
        rule.patch.setLeadOn(false);
        // The points queued before go on to the view meanwhile
        rule.runFor(8000);
        // Zooming clears what the lead-off period left, so anything drawn after it would come from
        // new samples; the flash sample posted on the EventBus must leave the trace empty.
        view(screen, "缩小").performClick();
        live.setFlash(true);
        EventBus.getDefault().post(live);
        rule.runFor(2000);
        assertTrue(trace().isEmpty());

        // An unreachable patch shows the disconnected text, and once it is reachable again the app
        // connects back without any click.
        rule.patch.setReachable(false);
        assertTrue(rule.runUntil(() -> shows(screen, "连接断开"), 10000));
        rule.patch.setReachable(true);
        assertTrue(rule.runUntil(() -> shows(screen, "连接成功，等待数据..."), 20000));
    }

    @Test
    public void dashboardShowsTheHeartRateAndBatteryOfThePatch() {
        rule.patch.setHeartRate(75);
        streaming();
        // The first Battery2 is waited for, so the dashboard's percentage can be compared with its
        // value.
        assertTrue(rule.runUntil(() -> !rule.of(Battery2.class).isEmpty(), 10000));
        rule.runFor(2000);
        List<String> texts = texts(screen.findViewById(R.id.dashboardView));
        // The drawn texts are the failure message, so a failure shows what was drawn.
        assertTrue(texts.toString(), texts.contains("75"));
        assertTrue(texts.toString(), texts.contains("BPM"));
        assertTrue(texts.toString(), texts.contains(rule.of(Battery2.class).get(0).value + "%"));
    }

    @Test
    public void storedDataProgressShowsWhileThePatchHandsItOver() {
        rule.patch.setStoredPackets(100);
        ProgressBar progress = ((DashboardBindingImpl) streaming().getBinding()).progressBar;
        rule.runFor(1000);
        // Going from 100 stored packets to 40 means 60 handed over, so the bar shows 60 of 100; at
        // 0 the bar hides.
        rule.patch.setStoredPackets(40);
        rule.runFor(10000);
        assertTrue(progress.isShown());
        assertEquals(100, progress.getMax());
        assertEquals(60, progress.getProgress());
        rule.patch.setStoredPackets(0);
        rule.runFor(10000);
        assertFalse(progress.isShown());
    }

    @Test
    public void leavingThePatchAsksAndOnlyConfirmClearsAndDisconnectsIt() {
        streaming();
        view(screen, "退出设备").performClick();
        rule.runFor(100);
        // Cancel on the top dialog keeps both the saved MAC and the connection.
        view(top(rule.main.get()), "取消").performClick();
        rule.runFor(1000);
        assertEquals(rule.patch.getMac(), SharedPrefs.getDevicePid(rule.app));
        assertTrue(rule.patch.isConnected());

        view(screen, "退出设备").performClick();
        rule.runFor(100);
        // Confirm disconnects the patch, leaves an empty saved MAC and switches the home tab to
        // HomeConnectFragment.
        view(top(rule.main.get()), "确定").performClick();
        assertTrue(rule.runUntil(() -> !rule.patch.isConnected(), 5000));
        assertEquals("", SharedPrefs.getDevicePid(rule.app));
        assertTrue(rule.homeScreen() instanceof HomeConnectFragment);
    }
}
