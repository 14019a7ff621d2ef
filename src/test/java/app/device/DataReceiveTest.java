/*
 * Connects through VitalClientRule, registers a DataReceiveListener that collects samples and
 * battery reports into lists, and compares them with what sdk.patch was set to send. The patch is
 * configured before each connection, and packet times are checked against the patch clock read
 * just before streaming starts. runUntil waits up to the given milliseconds for a condition and
 * returns whether it held, so each check waits for the callbacks instead of sleeping.
 */
package app.device;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The data path's jobs through VitalClient, as ECGService registers its receiver, against the
 * patch stand-in streaming its packets.
 */
@RunWith(RobolectricTestRunner.class)
public class DataReceiveTest {

    // A 0x30 packet holds 246 samples at 250 Hz.
    private static final long PACKET_MS = 984;

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    /**
     * Copy-on-write lists, because the callbacks add entries while the test thread reads them.
     */
    private final List<SampleData> samples = new CopyOnWriteArrayList<>();
    private final List<BatteryInfo> batteries = new CopyOnWriteArrayList<>();

    private static int[] ecg(int count) {
        int[] ecg = new int[count];
        for (int i = 0; i < count; i++) {
            // i*97 mod 4001 minus 2000 gives values from -2000 to 2000 in a scrambled order; i =
            // 42 gives 4074 mod 4001 = 73, then -1927.
            ecg[i] = i * 97 % 4001 - 2000;
        }
        return ecg;
    }

    private void connectAndListen() {
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        // The receiver is registered only after deviceReady has been seen, within 15 s.
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        VitalClient.getInstance().registDataReceiver(device, new DataReceiveListener() {
            @Override
            public void onReceiveData(Device d, Map<String, Object> data) {
                samples.add((SampleData) data.get("data"));
            }

            @Override
            public void onBatteryChange(Device d, Map<String, Object> data) {
                batteries.add((BatteryInfo) data.get("data"));
            }
        });
    }

    private long nacksHeard() {
        // 2001 with operate 1: FF FE 10 01 subN sum
        return sdk.patch.commandsHeard().stream()
                .filter(f -> (f[2] & 0xFF) == 0x10 && f[3] == 1).count();
    }

    @Test
    public void samplesCarryWhatThePatchSent() {
        int[] ecg = ecg(246);
        sdk.patch.setProtocol(0x30).setEcg(ecg).setHeartRate(72).setAcceleration(-3, 5, 64).setLeadOn(true);
        connectAndListen();
        long sent = sdk.patch.clockMillis();
        sdk.patch.startStreaming();

        assertTrue(runUntil(() -> samples.size() >= 2, 5000));
        SampleData first = samples.get(0);
        assertArrayEquals(ecg, first.getECG());
        // The first sample carries the clock read before streaming, and the next one is one packet
        // later at sent + 984.
        assertEquals(sent, (long) first.getTime());
        assertEquals(sent + PACKET_MS, (long) samples.get(1).getTime());
        assertTrue(first.isLeadOn());
        assertFalse(first.isFlash());
        assertEquals(72, (int) first.getHR());
        // Seven motion entries per packet, each with the axes given to setAcceleration.
        assertEquals(7, first.getACC().length);
        for (Motion motion : first.getACC()) {
            assertArrayEquals(new int[]{-3, 5, 64}, new int[]{motion.getX(), motion.getY(), motion.getZ()});
        }
    }

    @Test
    public void batteryReportReachesOnBatteryChange() {
        sdk.patch.setBattery(2, 4, 3870);
        connectAndListen();

        assertTrue(runUntil(() -> !batteries.isEmpty(), 10000));
        BatteryInfo battery = batteries.get(0);
        // The report arrives with the voltage and level as set, and the status set as 2 arrives as
        // NOT_INCHARGING.
        assertEquals(3870, battery.getVoltage());
        assertEquals(BatteryInfo.ChargeStatus.NOT_INCHARGING, battery.getStatus());
        assertEquals(4, battery.getLevel());
    }

    @Test
    public void packetWithAGapIsDroppedAndTheAckReportsIt() {
        sdk.patch.setEcg(ecg(246));
        connectAndListen();
        long sent = sdk.patch.clockMillis();
        sdk.patch.startStreaming();
        assertTrue(runUntil(() -> samples.size() == 1, 5000));
        // The first packet arrives whole with no negative ack, and then loseFrame breaks the next
        // one.
        assertEquals(0, nacksHeard());

        sdk.patch.loseFrame(7);
        assertTrue(runUntil(() -> samples.size() == 2, 5000));
        // The second packet never arrives whole; the third does.
        assertEquals(sent + 2 * PACKET_MS, (long) samples.get(1).getTime());
        // Exactly one negative ack, and the delivered sample keeps its own time of sent + 2*984,
        // so the broken packet's time is skipped, not reused.
        assertEquals(1, nacksHeard());
    }

    @Test
    public void encryptingPatchsPacketsAreDecrypted() {
        int[] ecg = ecg(128);
        // With this device info and protocol 0x31 the packets come encrypted, yet the sample must
        // hold the 128 values given and the first packet's time.
        sdk.patch.setDeviceInfo("BRIROTRO;VV330;128Hz;ENC;4*944;NOHR;25Hz;2048").setProtocol(0x31).setEcg(ecg);
        connectAndListen();
        long sent = sdk.patch.clockMillis();
        sdk.patch.startStreaming();

        assertTrue(runUntil(() -> !samples.isEmpty(), 5000));
        assertArrayEquals(ecg, samples.get(0).getECG());
        assertEquals(sent, (long) samples.get(0).getTime());
    }
}
