package app.vital;

import static com.brirotro.sdk.VitalClientRule.runFor;
import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.VitalClientRule.Outcome;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start sampling (1009) as ECGService sends it: PatchCommands reads the patch status first, starts
 * only a patch that allows it, and reads the status again.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchCommandsTest {

    private static final String STATUS = "FF FE 0F 02 0C";
    private static final String START = "FF FE 09 02 06";
    private static final String LEAD_ACK = "FF FE 10 00 FF 03 0C";

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    private Outcome startSampling(Device device) {
        Outcome outcome = new Outcome();
        VitalClient.getInstance().execute(device, new CommandRequest.Builder().setType(1009).setTimeout(3000).build(),
                outcome);
        return outcome;
    }

    @Test
    public void idlePatchIsStartedAndCheckedAgain() {
        Device device = sdk.ready();
        Outcome outcome = startSampling(device);
        assertTrue(runUntil(outcome::done, 8000));
        assertEquals(List.of("start", "complete"), outcome.heard);
        runFor(500);
        // status, start, 3 s later status again; sampling with the lead on: 2001 goes out again.
        // The data path may send 2001 of its own in between, when it sees the lead on.
        List<String> written = sdk.written();
        assertEquals(List.of(STATUS, START, STATUS),
                written.stream().filter(f -> !f.equals(LEAD_ACK)).collect(Collectors.toList()));
        assertEquals(LEAD_ACK, written.get(written.size() - 1));
        assertTrue(sdk.patch.isStreaming());
    }

    @Test
    public void patchWhoseStatusForbidsAStartIsNotStarted() {
        sdk.patch.setBattery(1, 5, 4150);
        Device device = sdk.ready();
        Outcome charging = startSampling(device);
        assertTrue(runUntil(charging::done, 5000));
        assertEquals(List.of("start", "error 4104"), charging.heard);
        assertEquals(List.of(STATUS), sdk.written());

        sdk.patch.setBattery(2, 5, 4150).startStreaming();
        Outcome sampling = startSampling(device);
        assertTrue(runUntil(sampling::done, 5000));
        assertEquals(List.of("start", "error 4017"), sampling.heard);
        runFor(500);
        assertEquals(List.of(STATUS, LEAD_ACK), sdk.written());
    }

    @Test
    public void recheckSendsTheStartOnceMoreAtMost() {
        Device device = sdk.ready();
        // A patch whose 10-byte status carries no flags, so it never reports that it samples;
        // its answers are made by hand.
        sdk.muteReplies(device);
        Outcome outcome = startSampling(device);
        List<String> frames = new ArrayList<>();
        long end = SystemClock.uptimeMillis() + 15000;
        while (SystemClock.uptimeMillis() < end) {
            runUntil(() -> !sdk.patch.commandsHeard().isEmpty(), 100);
            for (String frame : sdk.written()) {
                frames.add(frame);
                if (frame.equals(STATUS)) {
                    sdk.replyByHand(0xFF, 0xFE, 0x0E, 0x00, 0x02, 0x04, 0x0F, 0x3C, 0x02, 0x5C);
                } else if (frame.equals(START)) {
                    sdk.replyByHand(0xFF, 0xFE, 0x0A, 0x0C, 0x00, 0x02, 0x13);
                }
            }
        }
        assertEquals(List.of(STATUS, START, STATUS, START), frames);
        assertEquals(List.of("start", "complete"), outcome.heard);
    }
}
