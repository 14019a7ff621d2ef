/*
 * Each test launches MainActivity through AppRule, clicks btnConnect or the video button, answers
 * the permission dialog with allowPermissions and checks what comes next with started, which
 * throws unless the latest started intent names the expected class. Login decides the path:
 * without rule.login the connect button leads to LoginActivity. ROW is public so SearchDeviceTest
 * can wait for the same row.
 */
package app.ui.home;

import static app.ui.AppRule.shows;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.dralafen.pro.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.base.PlayerActivity;
import com.pellavex.dralafen.ui.device.SearchDeviceActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.constants.UserRepository;
import app.device.HomeEcgFragment;
import app.storage.util.SharedPrefs;
import app.ui.AppRule;

/**
 * The connect screen of the home tab as a user meets it: the connect button, the location
 * permission, the device search and the patch saved; the intro video.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {

    /**
     * The row text joins the list's label, the patch name and its MAC with no separator; name and
     * MAC must match the rule's patch exactly.
     */
    public static final String ROW = "设备 Brirotro_ECG_0001F0:C1:00:00:00:01";

    @Rule
    public final AppRule rule = new AppRule();

    @Test
    public void connectFindsPicksAndSavesThePatchThenTheHomeTabShowsItsEcg() {
        rule.login();
        MainActivity main = rule.launch();
        // The click asks for permissions first; runFor lets the request reach the shadow before
        // allowPermissions answers it, and only then is the search started.
        main.findViewById(R.id.btnConnect).performClick();
        rule.runFor(100);
        rule.allowPermissions(main);
        ActivityController<SearchDeviceActivity> search = rule.started(SearchDeviceActivity.class);
        View screen = search.get().getWindow().getDecorView();
        assertTrue(rule.runUntil(() -> shows(screen, ROW), 5000));
        view(screen, ROW).performClick();
        rule.runFor(100);
        view(screen, "连接").performClick();
        assertTrue(rule.runUntil(() -> shows(screen, "正在连接中..."), 2000));
        // While connecting, the button shows its progress text and is disabled, so a second tap
        // cannot start another connect.
        assertFalse(view(screen, "正在连接中...").isEnabled());
        // Up to 20 s for the real connect to the patch and for the activity to finish itself after
        // saving it.
        assertTrue(rule.runUntil(search.get()::isFinishing, 20000));
        assertEquals(rule.patch.getMac(), SharedPrefs.getDevicePid(rule.app));
        assertEquals("Brirotro_ECG_0001", SharedPrefs.getDeviceName(rule.app));
        // back destroys the search activity and resumes MainActivity, whose home tab must now show
        // HomeEcgFragment with a patch saved.
        rule.back(search);
        assertTrue(rule.homeScreen() instanceof HomeEcgFragment);
    }

    @Test
    public void connectWhileLoggedOutOpensLogin() {
        // Without login the click must start LoginActivity; started throws if anything else was
        // started.
        rule.launch().findViewById(R.id.btnConnect).performClick();
        rule.runFor(100);
        rule.started(LoginActivity.class);
    }

    @Test
    public void locationRationaleDenyStaysAndAllowAsksAgain() {
        rule.login();
        MainActivity main = rule.launch();
        // With a rationale due for all three permissions, the click shows the app's own dialog
        // before any system request.
        for (String permission : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            shadowOf(rule.app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        main.findViewById(R.id.btnConnect).performClick();
        rule.runFor(100);
        // Refusing in that dialog must leave no system request and no started activity.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拒绝").performClick();
        rule.runFor(100);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(shadowOf(rule.app).getNextStartedActivity());

        main.findViewById(R.id.btnConnect).performClick();
        rule.runFor(100);
        // Allowing leads on to the system request, which allowPermissions answers, and then to the
        // search.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许").performClick();
        rule.runFor(100);
        rule.allowPermissions(main);
        rule.started(SearchDeviceActivity.class);
    }

    @Test
    public void introVideoAfterTheStoragePermissionPlaysTheConfigsVideo() {
        // The test never logs in; the config fetched at launch must be stored, within 5 s, before
        // the video button is tapped.
        MainActivity main = rule.launch();
        // The config as MainActivity fetches it from the server stand-in
        assertTrue(rule.runUntil(() -> SharedPrefs.getApiConfig(rule.app) != null, 5000));
        view(main.getWindow().getDecorView(), "使用视频").performClick();
        rule.runFor(100);
        // The storage permission is granted first; only then is PlayerActivity expected.
        rule.allowPermissions(main);
        ActivityController<PlayerActivity> player = rule.started(PlayerActivity.class);
        MediaItem video = ((PlayerView) player.get().findViewById(R.id.playerView)).getPlayer()
                .getCurrentMediaItem();
        // The played URI must equal the home page video of the config UserRepository holds.
        assertEquals(UserRepository.Companion.getInstance().getApiConfig().getHomePageVideo(),
                video.playbackProperties.uri.toString());
        // .mp4: a progressive source, which names no manifest type (HLS and DASH sources do)
        assertNull(video.playbackProperties.mimeType);
        view(player.get().getWindow().getDecorView(), "关闭").performClick();
        // The close button must finish the player.
        assertTrue(player.get().isFinishing());
    }
}
