/*
 * Feeds RrSampleProcessor packets of 500 zero-valued ECG samples, each with given R-wave
 * locations, and checks RR and average RR in milliseconds. The distance from the last R wave of
 * one packet carries into the next one. A packet with no locations gets no RR and no
 * magnification.
 */
package app.rr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pipeline's RR stage: RR intervals from the R-wave locations of a 250 Hz patch.
 */
@RunWith(RobolectricTestRunner.class)
public class RrSampleProcessorTest {

    private static SampleData packet(int... rwl) {
        SampleData sample = new SampleData();
        sample.putData("time", 1_700_000_000_000L);
        sample.putData("ecg", new int[500]);
        sample.putData("acc", new Motion[]{new Motion(0, 0, 64)});
        // Calling with no locations stores null rather than an empty array.
        sample.putData("rwl", rwl.length == 0 ? null : rwl);
        return sample;
    }

    @Test
    public void rrIsTheLastIntervalBetweenRWavesAcrossPackets() {
        RrSampleProcessor rr = new RrSampleProcessor(new Device("F0:C1:00:00:00:09", "Brirotro_ECG_0009", -60));
        SampleData first = rr.process(packet(100, 300, -1));
        // 200 samples at 250 Hz
        assertEquals(800f, first.getRR(), 0f);
        assertEquals(Integer.valueOf(3776), first.getData("magnification"));
        // From sample 300 of the last packet (500 samples) to sample 50 of this one: 250 samples.
        SampleData second = rr.process(packet(50, -1));
        // (500 - 300) + 50 = 250 samples, or 1000 ms.
        assertEquals(1000f, second.getRR(), 0f);
        // The average of 800 and 1000 is 900.
        assertEquals(900f, second.getAverageRR(), 0f);

        // With no R wave, there is no RR and no magnification in the output.
        SampleData noRWave = rr.process(packet());
        assertNull(noRWave.getData("RR"));
        assertNull(noRWave.getData("magnification"));
    }
}
