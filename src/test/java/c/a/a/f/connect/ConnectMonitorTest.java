/*
 * The rule is built with a ConnectResumeStrategy whose retry gap is GAP and with a Resume listener
 * that records onResume, onStartScan and onStopScan next to the events the Events base records.
 * The monitor checks the device once per gap, so the tests count checks and scans over multiples
 * of GAP. Strategy and listener are instance fields made before the rule, so each test gets fresh
 * ones and may change the strategy before it connects.
 */
package c.a.a.f.connect;

import static com.brirotro.sdk.VitalClientRule.runFor;
import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.base.connect.ConnectResumeListener;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.VitalDevice;

import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stored device and its resume by the connection monitor, as VitalClient.init installs it,
 * against the patch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectMonitorTest {

    /**
     * Retry gap in ms; every runFor span below is a multiple of it, which keeps the number of
     * checks predictable.
     */
    private static final long GAP = 3000;

    /** The resume listener of the builder, writing down what it hears. */
    static class Resume extends VitalClientRule.Events implements ConnectResumeListener {
        /**
         * What onResume returns; true means the listener takes the resume over and the monitor
         * must not scan, as the last test checks.
         */
        boolean takeOver;

        @Override
        public boolean onResume(Device d) {
            heard.add("resume");
            return takeOver;
        }

        @Override
        public void onStartScan() {
            heard.add("startScan");
        }

        @Override
        public void onStopScan() {
            heard.add("stopScan");
        }
    }

    private final Resume resume = new Resume();
    private final ConnectResumeStrategy strategy = new ConnectResumeStrategy();

    {
        // Set in an instance initializer, which runs before the rule field below, so the builder
        // gets a strategy that is already configured.
        strategy.setRetryGapTime(GAP);
    }

    @Rule
    public final VitalClientRule sdk = new VitalClientRule(new VitalClient.Builder()
            .setConnectResumeStrategy(strategy).setConnectResumeListener(resume));

    private Device connectReady() {
        VitalClientRule.Events events = new VitalClientRule.Events();
        // Connects through the rule and waits up to 15 s for deviceReady, by which point the first
        // test finds the device stored.
        Device device = sdk.connect(events);
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        return device;
    }

    // What an earlier session left in the store.
    private void storePatch() {
        // The row holds only MAC, name and RSSI, yet is enough for connectLastDevice to return it.
        DatabaseManager.getInstance().getDeviceDAO().insert(
                new VitalDevice(new Device(sdk.patch.getMac(), "Brirotro_ECG_0001", -60)));
    }

    @Test
    public void aReadyDeviceIsStoredAndReadBack() {
        // Model and sampling rate from this info string must come back as VV340 and 250 after the
        // database round trip.
        sdk.patch.setDeviceInfo("BRIROTRO;VV340;250Hz;UNENC;4*944;HR;25Hz;2048")
                .setFirmware("1.2.1.0031").setHardware("HW2").setSerialNumber("VV340B00000042");
        connectReady();

        List<VitalDevice> stored = DatabaseManager.getInstance().getDeviceDAO().queryAll();
        assertEquals(1, stored.size());
        // A Device rebuilt from the stored row shows each field read from the patch survived the
        // store.
        Device back = new Device(stored.get(0));
        assertEquals(sdk.patch.getMac(), back.getId());
        assertEquals(DeviceModel.VV340, back.getModel());
        assertEquals("VV340B00000042", back.getSn());
        assertEquals("1.2.1.0031", back.getFwVersion());
        assertEquals("HW2", back.getHwVersion());
        assertEquals(250, back.getEcgSamplingFrequency());
    }

    @Test
    public void connectLastDeviceScansForTheStoredDeviceAndConnectsIt() {
        storePatch();
        // connectLastDevice returns the stored devices at once; the scan and the connect come
        // later from the monitor.
        List<Device> last = VitalClient.getInstance().connectLastDevice();
        assertEquals(sdk.patch.getMac(), last.get(0).getId());

        assertTrue(runUntil(() -> resume.has("deviceReady"), 15000));
        // onResume declines by default here, so the first check is followed by a scan.
        assertEquals(List.of("resume", "startScan"), resume.heard.subList(0, 2));
        assertTrue(resume.has("stopScan"));
        assertTrue(VitalClient.getInstance().isConnected(last.get(0)));

        // The check connectLastDevice asked for took the place of the one queued at start: one
        // check a gap.
        resume.heard.clear();
        runFor(3 * GAP);
        int checks = Collections.frequency(resume.heard, "resume");
        // Over three gaps a check every 3 s gives 3 when one falls at the start of the 9 s and 2
        // otherwise; a second queued check would push the count higher.
        assertTrue(checks >= 2 && checks <= 3);
    }

    @Test
    public void aLinkLostWithoutDisconnectIsResumedOnceThePatchIsBack() {
        Device device = connectReady();
        // Data coming in counts as a live link, so for three gaps no check may start a scan.
        sdk.patch.startStreaming();
        // Checks of a connected patch whose data comes in keep running.
        runFor(3 * GAP);
        assertFalse(resume.has("startScan"));

        // The patch goes away with no disconnect; a startScan after the first stopScan shows the
        // failed scan was tried again.
        sdk.patch.setReachable(false);
        // A scan that does not find the patch is tried again.
        assertTrue(runUntil(() -> resume.heard.lastIndexOf("startScan") > resume.heard.indexOf("stopScan")
                && resume.heard.indexOf("stopScan") >= 0, 30000));
        assertFalse(VitalClient.getInstance().isConnected(device));

        // Reachable again, the next scan finds the patch, which becomes ready within 30 s.
        sdk.patch.setReachable(true);
        assertTrue(runUntil(() -> resume.has("deviceReady"), 30000));
        assertTrue(sdk.patch.isConnected());
    }

    @Test
    public void withoutDataThePatchIsPingedAndReconnectedWhenItDoesNotAnswer() {
        // The monitor times data by the wall clock, which runs slower than the test's steps.
        strategy.setDataReceiveTimeOut(100);
        connectReady();
        // A patch that answers the ping keeps its link.
        runFor(4 * GAP);
        assertTrue(sdk.patch.isConnected());
        assertFalse(resume.has("startScan"));

        // A patch that stops answering fails the ping, so the link drops; once it answers again a
        // scan finds and reconnects it.
        sdk.patch.setResponding(false);
        assertTrue(runUntil(() -> !sdk.patch.isConnected(), 30000));
        sdk.patch.setResponding(true);
        assertTrue(runUntil(() -> resume.has("deviceReady"), 30000));
        assertTrue(resume.has("startScan"));
    }

    @Test
    public void aResumeListenerThatTakesOverKeepsTheMonitorFromScanning() {
        // With takeOver set, after two gaps there must be a resume call but no scan and no
        // connection.
        resume.takeOver = true;
        storePatch();
        VitalClient.getInstance().connectLastDevice();
        runFor(2 * GAP);
        assertTrue(resume.has("resume"));
        assertFalse(resume.has("startScan"));
        assertFalse(sdk.patch.isConnected());
    }
}
