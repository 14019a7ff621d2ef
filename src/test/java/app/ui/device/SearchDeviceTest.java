/*
 * Each test opens SearchDeviceActivity through AppRule.build and drives it by clicking views found
 * by their text. runFor and runUntil move time on so scans, toasts and EventBus posts take effect.
 * ROW, the row of the rule's patch, comes from HomeConnectTest, and tests that install a second
 * EcgPatch expect a second row. A connect's outcome is set by posting BleConnectStatus on the
 * default EventBus, not by waiting on the patch, which is made unreachable first.
 */
package app.ui.device;

import static app.ui.AppRule.shows;
import static app.ui.home.HomeConnectTest.ROW;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.dralafen.ui.device.SearchDeviceActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.model.BleConnectStatus;
import app.storage.util.SharedPrefs;
import app.ui.AppRule;
import patch.EcgPatch;

/**
 * SearchDeviceActivity's rules, from the screen as the connect button opens it: Bluetooth asked
 * for, the scanning indicator, the device list, a failed connect, leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceTest {

    @Rule
    public final AppRule rule = new AppRule();

    /**
     * A null intent is enough for every test here; build also runs 100 ms of time, so the scan has
     * begun when this returns.
     */
    private SearchDeviceActivity open() {
        return rule.build(SearchDeviceActivity.class, null).get();
    }

    @Test
    public void indicatorIsOnWhileTheScanRunsAndRetryScansAgain() {
        // With the patch unreachable the scan finds nothing, runs to its own end and leaves the
        // empty-result text.
        rule.patch.setReachable(false);
        View screen = open().getWindow().getDecorView();
        assertTrue(shows(screen, "正在搜索设备..."));
        assertFalse(shows(screen, "未搜索到设备"));
        // The device list waits behind it for the first patch found
        assertFalse(shows(screen, "连接"));
        // The scan ends by itself after 10 s
        rule.runFor(10000);
        assertFalse(shows(screen, "正在搜索设备..."));
        assertTrue(shows(screen, "未搜索到设备"));
        // Retry must start a real new scan: the scanning text returns and the statuses gain a
        // third entry after the first scan's two.
        view(screen, "重新搜索").performClick();
        rule.runFor(100);
        assertTrue(shows(screen, "正在搜索设备..."));
        assertEquals(List.of(258, 259, 258), rule.statuses());
    }

    @Test
    public void bluetoothOffIsAskedForAndRefusingItEndsTheSearch() {
        // With the shadow adapter off, the activity asks for Bluetooth with ACTION_REQUEST_ENABLE
        // before it scans.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        SearchDeviceActivity refused = open();
        ShadowActivity.IntentForResult asked = shadowOf(refused).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        // Cancelling that request must finish the activity rather than leave an empty search open.
        shadowOf(refused).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());

        // A fresh activity checks the other answer; the adapter is turned on before RESULT_OK
        // arrives, so it is on when the scan starts.
        SearchDeviceActivity allowed = open();
        asked = shadowOf(allowed).getNextStartedActivityForResult();
        shadowOf(adapter).setEnabled(true);
        shadowOf(allowed).receiveResult(asked.intent, Activity.RESULT_OK, null);
        // The patch row showing within 5 s proves a scan followed the grant.
        assertTrue(rule.runUntil(() -> shows(allowed.getWindow().getDecorView(), ROW), 5000));
        assertFalse(allowed.isFinishing());
    }

    @Test
    public void eachPatchIsListedOnceByMac() {
        // A second patch with its own MAC and name joins the rule's patch; two seconds of scanning
        // must still give exactly two rows, so repeat reports of one MAC add none.
        new EcgPatch().setMac("F0:C1:00:00:00:02").setName("Brirotro_ECG_0002").install();
        View screen = open().getWindow().getDecorView();
        rule.runFor(2000);
        assertTrue(shows(screen, "设备 Brirotro_ECG_0002F0:C1:00:00:00:02"));
        // The row's parent is taken as the RecyclerView, so its adapter's count can be read
        // directly.
        assertEquals(2, ((RecyclerView) view(screen, ROW).getParent()).getAdapter().getItemCount());
    }

    @Test
    public void connectNeedsAPickAndAFailureLetsTheUserRetry() {
        SearchDeviceActivity search = open();
        View screen = search.getWindow().getDecorView();
        assertTrue(rule.runUntil(() -> shows(screen, ROW), 5000));
        // Connect with no row picked only shows a toast and starts nothing.
        view(screen, "连接").performClick();
        assertEquals("请先选择一个设备", ShadowToast.getTextOfLatestToast());
        view(screen, ROW).performClick();
        // The unreachable patch keeps the real attempt from succeeding, so the status posted below
        // decides the outcome.
        rule.patch.setReachable(false);
        view(screen, "连接").performClick();
        assertTrue(rule.runUntil(() -> shows(screen, "正在连接中..."), 2000));
        // As ECGService reports a connect that failed all its attempts
        EventBus.getDefault().post(new BleConnectStatus(514));
        rule.runFor(100);
        // After the failure the toast asks for a retry, the connect button is enabled again and
        // the activity stays open.
        assertEquals("连接失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(view(screen, "连接").isEnabled());
        assertFalse(search.isFinishing());
    }

    @Test
    public void theConnectingPatchIsSavedThoughAnotherRowIsPickedMeanwhile() {
        new EcgPatch().setMac("F0:C1:00:00:00:02").setName("Brirotro_ECG_0002").install();
        SearchDeviceActivity search = open();
        View screen = search.getWindow().getDecorView();
        String other = "设备 Brirotro_ECG_0002F0:C1:00:00:00:02";
        // Both rows must be shown before any click, so the second pick below has a row to land on.
        assertTrue(rule.runUntil(() -> shows(screen, ROW) && shows(screen, other), 5000));
        view(screen, ROW).performClick();
        rule.patch.setReachable(false);
        view(screen, "连接").performClick();
        // Picking the other row after connect must not change what is saved; the patch the connect
        // started with is kept.
        view(screen, other).performClick();
        // As ECGService reports the connect that was started
        EventBus.getDefault().post(new BleConnectStatus(513));
        rule.runFor(100);
        // MAC and name saved are those of ROW's patch, not of the later pick.
        assertEquals(rule.patch.getMac(), SharedPrefs.getDevicePid(rule.app));
        assertEquals("Brirotro_ECG_0001", SharedPrefs.getDeviceName(rule.app));
        assertTrue(search.isFinishing());
    }

    @Test
    public void closeAndBackStopTheScan() {
        // The close button and the back key must each finish the activity and stop its scan early.
        SearchDeviceActivity closed = open();
        view(closed.getWindow().getDecorView(), "关闭").performClick();
        assertTrue(closed.isFinishing());
        rule.runFor(100);
        SearchDeviceActivity back = open();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        rule.runFor(100);
        // Each scan ended at once, well before its 10 s
        assertEquals(List.of(258, 259, 258, 259), rule.statuses());
    }
}
