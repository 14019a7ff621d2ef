/*
 * Connects a simulated patch through VitalClientRule with an upload strategy whose save flag is
 * on, then starts streaming. Each sample delivered to the registered listener is collected. The
 * test then queries the database DAO by device id and time range, by device id and exact time, and
 * by another device address. The received list and the stored rows must agree.
 */
package app.pipeline.db;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.local.database.VitalData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the upload strategy's save flag on, the samples the patch streams are stored as they
 * pass the pipeline, and read back by device and time.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredSamplesTest {

    /**
     * The save flag is what makes the pipeline write samples to the database; the connect-resume
     * listener is left empty.
     */
    @Rule
    public final VitalClientRule sdk = new VitalClientRule(new VitalClient.Builder()
            .setUpoadStrategy(new UploaderStrategy().setSave(true))
            .setConnectResumeListener(new BluetoothConnectListener() {
            }));

    @Test
    public void streamedSamplesAreStoredAndQueriedByDeviceAndTime() {
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        // Listeners can only be registered once the device reports ready; the wait is given 15000
        // as its limit.
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        // A copy-on-write list, because the listener may add samples while the test thread reads
        // the size.
        List<SampleData> received = new CopyOnWriteArrayList<>();
        VitalClient.getInstance().registDataReceiver(device, new DataReceiveListener() {
            @Override
            public void onReceiveData(Device d, Map<String, Object> data) {
                received.add((SampleData) data.get("data"));
            }
        });
        sdk.patch.startStreaming();
        // Three samples are the fewest that let the range query skip one and still return more
        // than one.
        assertTrue(runUntil(() -> received.size() >= 3, 8000));

        IDataDAO dao = DatabaseManager.getInstance().getDataDAO();
        long second = received.get(1).getTime();
        // Starting at the second sample's time, the open-ended range should hold every sample but
        // the first; with three received, two rows are expected.
        List<VitalData> fromSecond = dao.query(device.getId(), second, Long.MAX_VALUE);
        assertEquals(received.size() - 1, fromSecond.size());
        // A lookup at one exact time returns the row for that sample, whose ECG matches what the
        // listener got.
        assertArrayEquals(received.get(1).getECG(), dao.query(device.getId(), second).getECG());
        // An address that was never connected has no stored rows.
        assertTrue(dao.queryAll("F0:C1:00:00:00:09").isEmpty());
    }
}
