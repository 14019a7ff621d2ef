/*
 * One scan listener starts a second scan from inside its own onDeviceFound, as a service making
 * one scan per request would. The assertion fixes the order: the first scan reports the patch, is
 * stopped with onStop once the second starts, and only then does the second report the patch. Both
 * share the same 5 s ScanOptions, and runUntil waits at most 2 s, so the first scan's stop cannot
 * come from its own timeout; it must come from the second start.
 */
package ble.scan.manager;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BleScanManagerTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    @Test
    public void scanStartedWhileOneRunsStopsItAndFindsThePatch() {
        List<String> heard = new ArrayList<>();
        ScanOptions options = new ScanOptions.Builder().setTimeout(5000).build();
        VitalClient.getInstance().startScan(options, new BluetoothScanListener() {
            @Override
            public void onDeviceFound(Device device) {
                heard.add("first found");
                // A second scan while this one runs, as ECGService starts one per request.
                VitalClient.getInstance().startScan(options, new BluetoothScanListener() {
                    @Override
                    public void onDeviceFound(Device device) {
                        heard.add("second found");
                    }
                });
            }

            @Override
            public void onStop() {
                heard.add("first stopped");
            }
        });
        assertTrue(runUntil(() -> heard.contains("second found"), 2000));
        assertEquals(List.of("first found", "first stopped", "second found"), heard);
    }
}
