/*
 * Checks how a command ends when the patch's reply is missing or wrong. Replies are muted by
 * turning notifications off after the setup chain, and then either nothing arrives or a frame is
 * injected by hand. The expected errors are 4097 when the command's own timeout runs out, and 4001
 * or 4003 for the two hand-made acknowledgements.
 */
package com.brirotro.sdk.base;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.VitalClientRule.Outcome;
import com.brirotro.sdk.model.Device;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealCommandTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    @Test
    public void commandWithoutReplyEndsInItsTimeout() {
        Device device = sdk.ready();
        // With notifications off the patch's replies never reach the app.
        sdk.muteReplies(device);

        // uptimeMillis only moves as the rule steps the loopers, so the elapsed check measures SDK
        // time.
        long start = SystemClock.uptimeMillis();
        Outcome outcome = new Outcome();
        VitalClient.getInstance().execute(device, new CommandRequest.Builder().setType(1017).setTimeout(2000).build(),
                outcome);
        assertTrue(runUntil(outcome::done, 5000));
        assertEquals(List.of("start", "error 4097"), outcome.heard);
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }

    @Test
    public void repliesMadeByHandEndInTheirErrorCodes() {
        Device device = sdk.ready();
        sdk.muteReplies(device);
        // The acknowledgement of 1009 (0A 0C) with a sum one too high
        assertEquals(List.of("start", "error 4001"),
                startSamplingAnsweredBy(device, 0xFF, 0xFE, 0x0A, 0x0C, 0x00, 0x02, 0x14));
        // The same acknowledgement refusing with result 1, on charging
        assertEquals(List.of("start", "error 4003"),
                startSamplingAnsweredBy(device, 0xFF, 0xFE, 0x0A, 0x0C, 0x01, 0x02, 0x14));
    }

    /**
     * The reply is posted only after the 1009 frame has been written, so the answer cannot
     * overtake the command.
     */
    private List<String> startSamplingAnsweredBy(Device device, int... reply) {
        Outcome outcome = new Outcome();
        VitalClient.getInstance().realExecute(device, new CommandRequest.Builder().setType(1009).build(), outcome);
        assertTrue(runUntil(() -> !sdk.patch.commandsHeard().isEmpty(), 2000));
        // Cleared so the next call's wait sees only its own frame.
        sdk.patch.commandsHeard().clear();
        sdk.replyByHand(reply);
        assertTrue(runUntil(outcome::done, 1000));
        return outcome.heard;
    }
}
