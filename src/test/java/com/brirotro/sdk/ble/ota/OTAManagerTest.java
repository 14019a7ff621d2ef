/*
 * Checks startOTA's path from a ready patch to DfuService. The SDK finds the patch again at the
 * bootloader address and starts DfuService with that address and the firmware file. The service's
 * progress and error broadcasts are turned into OTAListener calls. Each test records those calls
 * in heard, in order, so a missing or extra event fails the exact list comparisons.
 */
package com.brirotro.sdk.ble.ota;

import static com.brirotro.sdk.VitalClientRule.runFor;
import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.model.Device;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * A firmware update through VitalClient.startOTA against the patch stand-in, which restarts in its
 * bootloader at MAC + 1 after the reset. The transfer is Nordic's DfuService's and is not rebuilt:
 * the tests send the progress broadcasts that service sends.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAManagerTest {

    /**
     * The address computeOtaAddress gives for F0:C1:00:00:00:01, as the last test shows; the
     * broadcasts below carry it as their device address.
     */
    private static final String BOOTLOADER = "F0:C1:00:00:00:02";

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test, so each test starts with an empty record.
     */
    private final List<String> heard = new ArrayList<>();
    private final OTAListener listener = new OTAListener() {
        @Override
        public void onStart(Device device) {
            heard.add("start");
        }

        @Override
        public void onDfuStart(Device device) {
            heard.add("dfuStart");
        }

        @Override
        public void onProgressChanged(Device device, int progress) {
            heard.add("progress " + progress);
        }

        @Override
        public void onError(Device device, int errorCode, String msg) {
            heard.add("error " + errorCode);
        }

        @Override
        public void onComplete(Device device) {
            heard.add("complete");
        }
    };

    /**
     * Waits for deviceReady before starting the update. TemporaryFolder.newFile creates the zip
     * empty, and the tests only check that its path reaches DfuService.
     */
    private File startOta() throws Exception {
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        File zip = folder.newFile("fw.zip");
        VitalClient.getInstance().startOTA(device, zip, listener);
        return zip;
    }

    private Intent startedDfuService(long maxMillis) {
        // Peeks while waiting so nothing is taken early; getNextStartedService then removes the
        // intent, or returns null if none was started within maxMillis.
        runUntil(() -> shadowOf(sdk.app).peekNextStartedService() != null, maxMillis);
        return shadowOf(sdk.app).getNextStartedService();
    }

    /** What DfuService broadcasts: a progress in percent or a PROGRESS_* state. */
    private void dfuProgress(int progress) {
        LocalBroadcastManager.getInstance(sdk.app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, BOOTLOADER)
                .putExtra(DfuBaseService.EXTRA_DATA, progress));
    }

    @Test
    public void startOtaResetsThePatchAndUpdatesItsBootloaderAtMacPlusOne() throws Exception {
        File zip = startOta();

        // 5000 ms covers the reset, the disconnect and finding the bootloader before DfuService is
        // started.
        Intent dfu = startedDfuService(5000);
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertEquals(BOOTLOADER, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip.getAbsolutePath(), dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        // PROGRESS_STARTING becomes onDfuStart, a plain percentage becomes onProgressChanged and
        // PROGRESS_COMPLETED becomes onComplete, as the list below expects.
        dfuProgress(DfuBaseService.PROGRESS_STARTING);
        dfuProgress(42);
        dfuProgress(DfuBaseService.PROGRESS_COMPLETED);
        // LocalBroadcastManager delivers through the main looper, which runFor steps.
        runFor(100);
        assertEquals(List.of("start", "dfuStart", "progress 42", "complete"), heard);
    }

    @Test
    public void aPatchThatNeverComesBackEndsInOnError() throws Exception {
        startOta();
        // Only after the patch has dropped the link after its reset is it made unreachable, so the
        // bootloader never appears.
        assertTrue(runUntil(() -> !sdk.patch.isConnected(), 5000));
        sdk.patch.setReachable(false);

        // Waits for start plus exactly one more event within 15000 ms.
        assertTrue(runUntil(() -> heard.size() == 2, 15000));
        assertEquals(List.of("start", "error 4025"), heard);
        assertNull(shadowOf(sdk.app).getNextStartedService());
    }

    @Test
    public void aFailedTransferIsReportedAs4025() throws Exception {
        startOta();
        assertNotNull(startedDfuService(5000));

        // A failed transfer reported by DfuService ends in the same 4025 as the unreachable
        // bootloader.
        LocalBroadcastManager.getInstance(sdk.app).sendBroadcast(new Intent(DfuBaseService.BROADCAST_ERROR)
                .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, BOOTLOADER)
                .putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.ERROR_FILE_INVALID)
                .putExtra(DfuBaseService.EXTRA_ERROR_TYPE, DfuBaseService.ERROR_TYPE_OTHER));
        runFor(100);
        assertEquals(List.of("start", "error 4025"), heard);
    }

    @Test
    public void theBootloaderAddressIsTheMacWithItsLastByteOneUp() {
        // The last byte 01 becomes 02, and FF wraps to 00 with the other bytes unchanged; an empty
        // address gives null.
        assertEquals(BOOTLOADER, OTAManager.computeOtaAddress("F0:C1:00:00:00:01"));
        // no carry into the byte before, as the DFU library counts too
        assertEquals("0A:C1:00:00:00:00", OTAManager.computeOtaAddress("0A:C1:00:00:00:FF"));
        assertNull(OTAManager.computeOtaAddress(""));
    }
}
