/*
 * Runs the time sync, status and 2001 commands through VitalClient against the rule's patch, each
 * with a request the test builds itself, params included. The execute helper waits for the
 * Outcome. Each test then checks the frames written, the callbacks or result data, and for time
 * sync the patch's own clock.
 */
package command.patch;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.VitalClientRule.Outcome;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.WorkMode;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The time sync, status and 2001 commands through VitalClient against the patch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchCommandTypesTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    private Outcome execute(Device device, CommandRequest request) {
        Outcome outcome = new Outcome();
        VitalClient.getInstance().execute(device, request, outcome);
        assertTrue(runUntil(outcome::done, 6000));
        return outcome;
    }

    @Test
    public void timeSync1006SetsThePatchClock() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, new CommandRequest.Builder().setType(1006)
                .addParam("time", 1700000000123L).build());
        // 1700000000 s big-endian, then 123 ms
        assertEquals(List.of("FF FE 01 65 53 F1 00 00 7B 04 22"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
        // The patch clock keeps running after the sync, so a tolerance of 1000 lets it read
        // slightly later than the time that was sent.
        assertEquals(1700000000123L, sdk.patch.clockMillis(), 1000);
    }

    @Test
    public void status1017ReadsChargeLeadAndSampling() {
        // A charge status of 0 is expected back as INCHARGING_NOT_COMPLETE and 3800 as the voltage
        // unchanged. With the lead off, isLeadOn must be false.
        sdk.patch.setBattery(0, 3, 3800).setLeadOn(false);
        Device device = sdk.ready();
        sdk.patch.startStreaming();
        Outcome outcome = execute(device, new CommandRequest.Builder().setType(1017).build());
        assertEquals(List.of("FF FE 0F 02 0C"), sdk.written());
        PatchStatusInfo status = (PatchStatusInfo) outcome.data.get("data");
        assertEquals(BatteryInfo.ChargeStatus.INCHARGING_NOT_COMPLETE, status.batteryInfo.getStatus());
        assertEquals(3800, status.batteryInfo.getVoltage());
        // No mode command is sent first, so the mode reported is the patch's starting mode, 0.
        assertEquals(WorkMode.valueOf(0), status.mode);
        assertTrue(status.isSampling());
        assertFalse(status.isLeadOn());
    }

    @Test
    public void leadAck2001CompletesOnTheWrite() {
        Device device = sdk.ready();
        Outcome outcome = execute(device, new CommandRequest.Builder().setType(2001)
                .addParam("operate", 1).addParam("subN", 7).build());
        // operate 1 and subN 7 appear as the bytes 01 07 after the type. Complete is heard once
        // the frame is written, with no answer from the patch needed.
        assertEquals(List.of("FF FE 10 01 07 02 15"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
    }

    @Test
    public void modeSetting2001OnVv310CarriesModeAndFlash() {
        sdk.patch.setDeviceInfo("BRIROTRO;VV310;250Hz;UNENC;4*944;HR;25Hz;2048");
        Device device = sdk.ready();
        Outcome outcome = execute(device, new CommandRequest.Builder().setType(2001).addParam("mode", 2)
                .addParam("isFlash", 1).addParam("operate", 0).addParam("subN", 255).build());
        // With VV310 in the device info, mode 2 and isFlash 1 are written ahead of operate 0 and
        // subN 255, as 02 01 00 FF.
        assertEquals(List.of("FF FE 10 02 01 00 FF 03 0F"), sdk.written());
        assertEquals(List.of("start", "complete"), outcome.heard);
    }
}
