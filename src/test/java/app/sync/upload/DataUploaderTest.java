/*
 * Runs the uploader that VitalClient.init starts over three samples stored before each test: two
 * for one MAC and one for another, inserted out of time order. Upload rounds run by idling the IO
 * handler's looper for a given time. A run for 0 ms covers what is due at once, and each
 * UPLOAD_INTERVAL_MS after that runs one more round. The tests watch which EventData reach an
 * EventBus subscriber and what is left in the store. After each test, the client is destroyed and
 * the subscriber removed if it was registered.
 */
package app.sync.upload;

import static com.brirotro.sdk.repository.local.database.DatabaseManagerTest.sample;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.repository.device.UploaderStrategy;
import com.brirotro.sdk.repository.local.database.DatabaseManager;
import com.brirotro.sdk.repository.local.database.IDataDAO;
import com.brirotro.sdk.repository.model.EventData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The uploader as VitalClient.init starts it, over samples the data path stored.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUploaderTest {

    private static final String MAC_A = "C0:11:22:33:44:55";
    private static final String MAC_B = "C0:11:22:33:44:56";
    private static final long T0 = 1700000000000L;

    /** What an app subscribes to send the samples on. */
    public static class Taker {
        /**
         * Each event delivered to the subscriber is appended in the order it arrived.
         */
        public final List<EventData> taken = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void onEventData(EventData eventData) {
            taken.add(eventData);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Taker taker = new Taker();
    // The DAO of the store as it stands; VitalClient.init opens it anew.
    private static IDataDAO store() {
        return DatabaseManager.getInstance().getDataDAO();
    }

    @Before
    public void storeSamples() {
        DatabaseManager.getInstance().init(app, "FLAG_USE_ROOM");
        // Stored newest first (T0 + 2000, T0 + 1000, T0), so the upload order has to come from the
        // record times.
        store().insert(sample(MAC_A, T0 + 2000, 72), sample(MAC_B, T0 + 1000, 90), sample(MAC_A, T0, 70));
    }

    @After
    public void stop() {
        VitalClient.getInstance().destroy();
        // Not every test registers the subscriber, so it is removed only if it is there.
        if (EventBusHelper.getDefault().isRegistered(taker)) {
            EventBusHelper.unregister(taker);
        }
    }

    private static void init(UploaderStrategy strategy) {
        VitalClient.getInstance().init(RuntimeEnvironment.getApplication(),
                new VitalClient.Builder().setUpoadStrategy(strategy));
    }

    private static void runUploads(long millis) {
        // idleFor moves the looper clock forward and runs every message that falls due within that
        // time.
        shadowOf(HandlerFactory.getLooper(HandlerThreadType.IO)).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void storedSamplesAreHandedOnOldestFirstAndLeaveTheStore() {
        EventBusHelper.register(taker);
        init(new UploaderStrategy().setSave(true).setUpload(true));
        // A zero-length run performs only the round that is due at once.
        runUploads(0);

        assertEquals(3, taker.taken.size());
        EventData first = taker.taken.get(0);
        // Upload is oldest first across devices: T0 for A, then T0 + 1000 for B, then T0 + 2000
        // for A.
        assertEquals(Long.valueOf(T0), first.getRecordTime());
        assertEquals(MAC_A, first.getData().deviceID);
        assertEquals(Integer.valueOf(70), first.getData().HR);
        assertEquals("BRIROTRO;VV330;250Hz", first.patchMessage);
        assertEquals(MAC_B, taker.taken.get(1).getData().deviceID);
        assertEquals(Long.valueOf(T0 + 2000), taker.taken.get(2).getRecordTime());
        // Samples handed to the subscriber are removed from the store.
        assertTrue(store().queryAll().isEmpty());

        // What is stored later goes with the next round.
        store().insert(sample(MAC_A, T0 + 3000, 73));
        // A sample stored after the first round goes out one interval later.
        runUploads(DataUploader.UPLOAD_INTERVAL_MS);
        assertEquals(4, taker.taken.size());
        assertTrue(store().queryAll().isEmpty());
    }

    @Test
    public void withoutASubscriberTheSamplesWaitForALaterRound() {
        init(new UploaderStrategy().setSave(true).setUpload(true));
        runUploads(0);
        // With no subscriber, the round leaves all three samples in the store.
        assertEquals(3, store().queryAll().size());

        EventBusHelper.register(taker);
        runUploads(DataUploader.UPLOAD_INTERVAL_MS);
        // Once a subscriber is registered, the next round sends all three.
        assertEquals(3, taker.taken.size());
        assertTrue(store().queryAll().isEmpty());
    }

    @Test
    public void withUploadOffTheSamplesStayStored() {
        EventBusHelper.register(taker);
        // Upload is not switched on here, so nothing is sent even after a full interval.
        init(new UploaderStrategy().setSave(true));
        runUploads(DataUploader.UPLOAD_INTERVAL_MS);
        assertTrue(taker.taken.isEmpty());
        assertEquals(3, store().queryAll().size());
    }
}
