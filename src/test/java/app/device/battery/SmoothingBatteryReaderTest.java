package app.device.battery;

import static org.junit.Assert.assertEquals;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import patch.Frames;

/**
 * The battery reader the VV330 parser uses: its smoothing of the patch's battery reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SmoothingBatteryReaderTest {

    private static final int DISCHARGING = 2;
    private static final int CHARGING = 0;

    private final List<Integer> reported = new ArrayList<>();
    private final SmoothingBatteryReader reader = new SmoothingBatteryReader(
            new Device("F0:C1:00:00:00:09", "Brirotro_ECG_0009", -60), new DataReceiveListener() {
                @Override
                public void onBatteryChange(Device d, Map<String, Object> data) {
                    reported.add(((BatteryInfo) data.get("data")).getVoltage());
                }
            });

    private void report(int status, int millivolts) {
        reader.onRawBytes(Frames.command(0x0D, status, 3, millivolts >> 8, millivolts & 0xFF, 30));
    }

    @Test
    public void voltageIsTheMeanOfTwentyAndMovesOnlyWithTheChargeDirection() {
        report(DISCHARGING, 3900);
        // 19 x 3900 and 3860: 3898
        report(DISCHARGING, 3860);
        // The mean rises to 3900, which a discharging battery's cannot: 3898 again.
        report(DISCHARGING, 3950);
        // The same report again changes nothing and is not passed on.
        report(DISCHARGING, 3950);
        assertEquals(List.of(3900, 3898, 3898), reported);

        reader.reset();
        reported.clear();
        report(CHARGING, 3900);
        // A charging battery's mean may not fall: 3900 for 3898, then 3902.
        report(CHARGING, 3860);
        report(CHARGING, 3990);
        assertEquals(List.of(3900, 3900, 3902), reported);
    }

    @Test
    public void jumpOfFifteenPointsIsDroppedAndOtherFramesIgnored() {
        report(DISCHARGING, 4000);
        report(DISCHARGING, 3500);
        reader.onRawBytes(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x0D, 2, 3, 0x0E});
        assertEquals(List.of(4000), reported);
    }
}
