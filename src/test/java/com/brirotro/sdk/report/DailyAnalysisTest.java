/*
 * Checks DailyAnalysis.doAnalysis, which turns heart-rate samples one second apart and a list of
 * AF and pause events into a ReportModel. The report holds counts, AF burden, longest episodes,
 * heart-rate and AF time per rate range, and the recording span. samples() lays runs of rates end
 * to end from T0, so run lengths are seconds. Events are placed by start second and length in
 * milliseconds.
 */
package com.brirotro.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DailyAnalysisTest {

    private static final long T0 = 1700000000000L;

    /** One sample a second from T0, with the heart rates given in runs of {hr, count}. */
    private static List<SampleData> samples(int... runs) {
        List<SampleData> list = new ArrayList<>();
        for (int r = 0; r < runs.length; r += 2) {
            for (int i = 0; i < runs[r + 1]; i++) {
                SampleData data = new SampleData();
                // The time comes from the list size, so each run continues where the previous one
                // ended.
                data.putData("time", T0 + list.size() * 1000L);
                data.putData("HR", runs[r]);
                list.add(data);
            }
        }
        return list;
    }

    private static Event event(Event.EventType type, long startSecond, long durationMs, double hr) {
        Event event = new Event();
        event.eventType = type;
        event.startTime = T0 + startSecond * 1000;
        event.endTime = event.startTime + durationMs;
        event.avgHeartRate = hr;
        return event;
    }

    @Test
    public void reportOfADay() {
        // 100 s: 10 s below 60 bpm, 40 s at 60-79, 30 s at 80-99, 15 s at 100-119, 5 s at 120 and up
        List<SampleData> samples = samples(55, 10, 70, 40, 90, 30, 110, 15, 130, 5);
        List<Event> events = new ArrayList<>();
        events.add(event(Event.EventType.AFib, 10, 10_000, 110.0));
        events.add(event(Event.EventType.Pause, 25, 2_500, 0));
        events.add(event(Event.EventType.AFib, 30, 20_000, 87.9));
        events.add(event(Event.EventType.Pause, 55, 3_000, 0));
        events.add(event(Event.EventType.AFib, 70, 20_000, 130.0));

        ReportModel report = new DailyAnalysis().doAnalysis(samples, events);

        assertEquals(3, report.totalAF);
        assertEquals(2, report.totalPause);
        // 50 s of AF in 100 s
        assertEquals(0.5f, report.AFBurden, 1e-6);
        // The AF events' heart rates are averaged and truncated: (110 + 87.9 + 130) / 3 = 109.3
        // gives 109, and the pauses' 0 is not counted.
        assertEquals(109, report.averageHR);
        // of two equally long episodes the first counts, its heart rate truncated
        assertEquals(20_000, report.longestAFDuration);
        assertEquals(87, report.HRDuringLongestAFEpisode);
        assertEquals(3_000, report.longestPauseDuration);

        // AF events land in a range by their heart rate: 110 in range 3, 87.9 in range 2, 130 in
        // range 4.
        int[] episodes = {0, 0, 1, 1, 1};
        long[] afDurations = {0, 0, 20_000, 10_000, 20_000};
        // Heart-rate time per range is the run length times 1000 ms, and its share of the 100
        // samples gives the percentage.
        long[] hrDurations = {10_000, 40_000, 30_000, 15_000, 5_000};
        float[] percentages = {10f, 40f, 30f, 15f, 5f};
        for (int i = 0; i < 5; i++) {
            HRRangeModel range = report.HRRangeModels[i];
            assertEquals("range " + i, episodes[i], range.AFEpisode);
            assertEquals("range " + i, afDurations[i], range.AFDuration);
            assertEquals("range " + i, hrDurations[i], range.HRDuration);
            assertEquals("range " + i, percentages[i], range.HRPercentage, 1e-4);
        }
        // The duration counts samples times one second, 100_000, while the end time is the last
        // sample's stamp, T0 + 99_000.
        assertEquals(100_000, report.recordingDuration);
        assertEquals(T0, report.recordingStartTime);
        assertEquals(T0 + 99_000, report.recordingEndTime);
    }

    @Test
    public void heartRateRangesStartAt60_80_100_120() {
        // Each boundary value goes to the upper range, and each value just below it stays in the
        // lower one.
        double[] rates = {0, 59.9, 60, 79.9, 80, 99.9, 100, 119.9, 120, 250};
        int[] indexes = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4};
        for (int i = 0; i < rates.length; i++) {
            assertEquals("hr " + rates[i], indexes[i], ReportModel.getHRRangeIndex(rates[i]));
        }
    }

    @Test
    public void noSamplesNoReport_noEventsAnEventFreeReport() {
        List<Event> events = Collections.singletonList(event(Event.EventType.AFib, 0, 1_000, 80));
        assertNull(new DailyAnalysis().doAnalysis(null, events));
        assertNull(new DailyAnalysis().doAnalysis(new ArrayList<>(), events));
        // A null event list also gives no report, unlike an empty one.
        assertNull(new DailyAnalysis().doAnalysis(samples(70, 10), null));

        // With no events the counts, burden, average and longest AF are 0. The rate ranges are
        // still filled from the samples: ten samples at 70 put 100 % in range 1.
        ReportModel report = new DailyAnalysis().doAnalysis(samples(70, 10), new ArrayList<>());
        assertEquals(0, report.totalAF);
        assertEquals(0, report.totalPause);
        assertEquals(0f, report.AFBurden, 0);
        assertEquals(0, report.averageHR);
        assertEquals(0, report.longestAFDuration);
        assertEquals(100f, report.HRRangeModels[1].HRPercentage, 1e-4);
        assertEquals(10_000, report.recordingDuration);
    }
}
