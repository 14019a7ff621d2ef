/*
 * Sends each command type through VitalClient against the rule's patch and checks two things: the
 * exact list of frames written, and either the result data or the order of callbacks the Outcome
 * heard. Every test takes its device from sdk.ready() and hands a request of one type to the
 * execute helper, which blocks until the Outcome is done. Patch state that a result depends on is
 * set before ready(). Some tests also read the patch itself afterwards, for its stream or its
 * link.
 */
package command;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.VitalClientRule.Outcome;
import com.brirotro.sdk.model.Device;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each command type the app or the SDK sends, through VitalClient against the patch stand-in: the
 * frame written and the result from the patch's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandTypesTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    /**
     * Builds a request that carries only the type and no params. Asserting on runUntil makes the
     * test fail if the command does not finish within 6000, instead of going on to check an
     * Outcome that is still empty.
     */
    private Outcome execute(Device device, int type) {
        Outcome outcome = new Outcome();
        VitalClient.getInstance().execute(device, new CommandRequest.Builder().setType(type).build(), outcome);
        assertTrue(runUntil(outcome::done, 6000));
        return outcome;
    }

    @Test
    public void flashInfo1001CountsTheStoredPackets() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1001);
        // Comparing the whole list proves this was the only frame written. The expected 0L is a
        // Long, so an Integer 0 in the data would not be equal to it.
        assertEquals(List.of("FF FE 05 02 02"), sdk.written());
        assertEquals(Map.of("number", 0L), outcome.data);
    }

    @Test
    public void handshake1005IsAcknowledged() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1005);
        assertEquals(List.of("FF FE 03 03 02 03"), sdk.written());
        // This type returns no data, so the test checks only that start came before complete.
        assertEquals(List.of("start", "complete"), outcome.heard);
    }

    @Test
    public void reset1007IsAcknowledgedAndThePatchRestarts() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1007);
        assertEquals(List.of("FF FE 06 02 03"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
        // The link drops after the command has already completed, so the test waits again, for up
        // to 1000, until the patch reports it is no longer connected.
        assertTrue(runUntil(() -> !sdk.patch.isConnected(), 1000));
    }

    @Test
    public void startSampling1009StartsThePatchsStream() {
        Device device = sdk.ready();
        Outcome outcome = new Outcome();
        // realExecute: the command itself, without PatchCommands' status check around it
        VitalClient.getInstance().realExecute(device, new CommandRequest.Builder().setType(1009).build(), outcome);
        assertTrue(runUntil(outcome::done, 6000));
        assertEquals(List.of("FF FE 09 02 06"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
        assertTrue(sdk.patch.isStreaming());
    }

    @Test
    public void stopSampling1010EndsTheStreamWithTheUserInfo() {
        sdk.patch.setUserInfo("wearer 7");
        Device device = sdk.ready();
        // Sampling is started on the patch directly, after ready(), so the stop command has a
        // stream to end.
        sdk.patch.startStreaming();
        Outcome outcome = execute(device, 1010);
        assertEquals(List.of("FF FE 08 02 05"), sdk.written());
        // "wearer 7" is 8 characters and the field is 15 long, so the result keeps 7 trailing zero
        // characters instead of trimming them.
        assertEquals("wearer 7\0\0\0\0\0\0\0", outcome.data.get("userInfo"));
        assertFalse(sdk.patch.isStreaming());
    }

    @Test
    public void serialNumber1015ReadsTheSn() {
        sdk.patch.setSerialNumber("VV330A00000042");
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1015);
        assertEquals(List.of("FF FE 0B 02 08"), sdk.written());
        assertEquals(Map.of("sn", "VV330A00000042"), outcome.data);
    }

    @Test
    public void version1016ReadsFirmwareAndHardware() {
        sdk.patch.setFirmware("1.2.1.0031").setHardware("HW2");
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1016);
        // No frame is written for this type, so the versions reach the result without a command
        // round trip; that is why they are set before ready().
        assertEquals(List.of(), sdk.written());
        assertEquals(Map.of("fwVersion", "1.2.1.0031", "hwVersion", "HW2"), outcome.data);
    }

    @Test
    public void deviceInfo1018ReadsTheInfoString() {
        sdk.patch.setDeviceInfo("BRIROTRO;VV340;128Hz;ENC;2*500;NOHR;25Hz;4096");
        Device device = sdk.ready();
        Outcome outcome = execute(device, 1018);
        assertEquals(List.of(), sdk.written());
        // The info string splits at its semicolons into eight fields, named in order from
        // manufacturer to accSamplingAccuracy, and the whole string is also returned under info.
        assertEquals(Map.of("manufacturer", "BRIROTRO", "model", "VV340", "ecgSamplingFrequency", "128Hz",
                "encryption", "ENC", "magnification", "2*500", "hasHR", "NOHR", "accSamplingFrequency", "25Hz",
                "accSamplingAccuracy", "4096", "info", "BRIROTRO;VV340;128Hz;ENC;2*500;NOHR;25Hz;4096"), outcome.data);
    }

    @Test
    public void ping2002IsAcknowledged() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, 2002);
        assertEquals(List.of("FF FE 07 02 04"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
    }

    @Test
    public void unansweredPingReportsADeadLink() {
        Device device = sdk.ready();
        // From here the patch answers nothing sent to it, so the ping can end only when no reply
        // comes.
        sdk.muteReplies(device);
        Outcome outcome = execute(device, 2002);
        // 3202, on which the connection monitor resets the link, not the plain timeout 4097
        assertEquals(List.of("start", "error 3202"), outcome.heard);
    }

    @Test
    public void baselineOff2003IsAcknowledged() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, 2003);
        assertEquals(List.of("FF FE 34 01 01 02 33"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
    }
}
