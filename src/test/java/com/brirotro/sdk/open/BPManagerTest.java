/*
 * Drives BPManager through a calibration minute and an estimate, feeding one SampleData a second
 * and collecting the listener's callbacks in heard. runUntil reports whether a condition came true
 * within the given milliseconds. A calibration needs initUserInfo, then initCalibrationData, then
 * sixty seconds of samples. An estimate needs estimiate_bp before the next sixty seconds. The
 * written logs are read back from external storage.
 */
package com.brirotro.sdk.open;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The blood-pressure estimate: a calibration minute with the cuff values, then minutes of samples,
 * as the SDK gives them (one a second). The estimate itself is the native library's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BPManagerTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    // told on the estimate's own thread
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Each callback appends one word, or "bp sys/dia", so a test can compare the whole call order
     * as a list.
     */
    private final BPManager.BPResultListener listener = new BPManager.BPResultListener() {
        @Override
        public void onBPData(BloodPressure bloodPressure) {
            heard.add("bp " + bloodPressure.sys + "/" + bloodPressure.dia);
        }

        @Override
        public void onError(Throwable t) {
            heard.add("error");
        }

        @Override
        public void onCalibrateInitStart() {
            heard.add("calibrating");
        }

        @Override
        public void onCalibrateInitComplete() {
            heard.add("calibrated");
        }
    };

    private static Person person(int age) {
        Person person = new Person();
        person.age = age;
        person.gender = Person.Gender.MALE;
        person.ethnicity = Person.Ethnicity.CAUCASIAN;
        person.height = 178;
        person.weight = 75;
        return person;
    }

    /**
     * The samples of seconds from..to-1: 250 Hz ECG with an R peak every beatMillis, 25 acc
     * readings 40 ms apart.
     */
    private static List<SampleData> seconds(int from, int to, int beatMillis) {
        List<SampleData> list = new ArrayList<>();
        for (int s = from; s < to; s++) {
            int[] ecg = new int[250];
            for (int j = 0; j < ecg.length; j++) {
                // A peak of 1000 falls where the time in milliseconds, s * 1000 + j * 4, is a
                // multiple of beatMillis. With 1000 that is j = 0 each second (60 bpm); with 600
                // it is every 150 samples (100 bpm).
                ecg[j] = (s * 1000 + j * 4) % beatMillis == 0 ? 1000 : 0;
            }
            Motion[] acc = new Motion[25];
            for (int j = 0; j < acc.length; j++) {
                // Twenty-five readings 40 ms apart fill exactly one second.
                acc[j] = new Motion(0, 0, 64, 40);
            }
            SampleData data = new SampleData();
            data.putData("time", 1700000000000L + s * 1000L);
            data.putData("ecg", ecg);
            data.putData("acc", acc);
            list.add(data);
        }
        return list;
    }

    private static String log(String path) throws Exception {
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath()),
                StandardCharsets.UTF_8);
    }

    @Test
    public void calibratedWithAPersonItEstimatesFromSamplesAndLogsBoth() throws Exception {
        BPManager bp = new BPManager(listener);
        // A person with no kept calibration answers false, so the calibration minute has to be
        // sent.
        assertFalse(bp.initUserInfo(person(45)));
        bp.initCalibrationData(120, 80);
        seconds(0, 60, 1000).forEach(bp::addSampleData);
        assertTrue(runUntil(() -> heard.contains("calibrated"), 15000));

        // The estimate is armed first, and the next sixty seconds at a 600 ms beat are what it is
        // computed from.
        bp.estimiate_bp();
        seconds(60, 120, 600).forEach(bp::addSampleData);
        assertTrue(runUntil(() -> heard.size() == 3, 5000));
        // 60 bpm at 120/80, then 100 bpm
        assertEquals(List.of("calibrating", "calibrated", "bp 140/90"), heard);
        // The calibration log holds the person as JSON and the cuff values; the test log holds the
        // estimate.
        assertTrue(log(BPPrinter.CAL_LOG_PATH).contains("\"age\":45,\"gender\":\"MALE\""));
        assertTrue(log(BPPrinter.CAL_LOG_PATH).contains("bp:[120, 80]"));
        assertTrue(log(BPPrinter.TEST_LOG_PATH).contains("bp:[140, 90]"));
    }

    @Test
    public void aPersonsCalibrationMinuteIsKeptForTheNextSession() {
        BPManager first = new BPManager(listener);
        first.initUserInfo(person(45));
        first.initCalibrationData(120, 80);
        seconds(0, 60, 1000).forEach(first::addSampleData);
        assertTrue(runUntil(() -> heard.contains("calibrated"), 15000));

        // heard is cleared so only the second session's callbacks are counted.
        heard.clear();
        BPManager next = new BPManager(listener);
        // The kept calibration is matched on the person: age 46 finds none, and age 45 finds the
        // first session's and replays both events without any samples.
        assertFalse(next.initUserInfo(person(46)));
        assertTrue(next.initUserInfo(person(45)));
        assertTrue(runUntil(() -> heard.contains("calibrated"), 1000));
        assertEquals(List.of("calibrating", "calibrated"), heard);
    }

    @Test
    public void theMinuteIsSixtySamplesAtMostASecondAndAHalfApart() {
        BPManager bp = new BPManager(listener);
        List<SampleData> samples = seconds(0, 120, 1000);
        // Removing index 30 leaves two seconds between seconds 29 and 31, more than the second and
        // a half allowed.
        samples.remove(30);
        int fullAt = -1;
        for (int i = 0; i < samples.size() && fullAt < 0; i++) {
            // addSampleData answers true on the sample that completes the minute; from index 30
            // on, index i holds second i + 1, so index 90 is second 91.
            if (bp.addSampleData(samples.get(i))) {
                fullAt = i;
            }
        }
        // the gap at second 30 drops seconds 0-29 and the one after it; 32 to 91 make the minute
        assertEquals(90, fullAt);
    }
}
