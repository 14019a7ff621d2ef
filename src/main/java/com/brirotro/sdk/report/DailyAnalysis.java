package com.brirotro.sdk.report;

import androidx.annotation.Keep;

import com.brirotro.sdk.model.Event;
import com.brirotro.sdk.model.SampleData;

import java.util.List;

@Keep
public class DailyAnalysis {

    public ReportModel doAnalysis(List<SampleData> sampleDatas, List<Event> events) {
        // Returns null without samples, which every share below is taken of. A day without events
        // still has its report.
        if (sampleDatas == null || sampleDatas.isEmpty() || events == null) {
            return null;
        }

        ReportModel reportModel = new ReportModel();

        // Get total af/pause
        double totalHR = 0;
        int afCount = 0;
        long afDuration = 0;
        for (Event event : events) {
            if (event.eventType == Event.EventType.AFib) {
                reportModel.totalAF += 1;
                double avgHeartRateOfEvent = event.getAvgHeartRate();
                int index = ReportModel.getHRRangeIndex(avgHeartRateOfEvent);

                long avgHeartRateDuration = event.endTime - event.startTime;
                // Strict comparison means that among equally long AF episodes, the first one keeps
                // the longest-episode heart rate.
                if (avgHeartRateDuration > reportModel.longestAFDuration) {
                    reportModel.longestAFDuration = avgHeartRateDuration;
                    // The heart rate of the longest episode is truncated to a whole number, for
                    // example 87.9 becomes 87.
                    reportModel.HRDuringLongestAFEpisode = (long) avgHeartRateOfEvent;
                }

                totalHR += avgHeartRateOfEvent;
                afCount++;
                afDuration += avgHeartRateDuration;
                reportModel.HRRangeModels[index].AFEpisode++;
                reportModel.HRRangeModels[index].AFDuration += (event.endTime - event.startTime);
            }
            if (event.eventType == Event.EventType.Pause) {
                reportModel.totalPause += 1;
                long pauseDuration = event.endTime - event.startTime;
                if (pauseDuration > reportModel.longestPauseDuration) {
                    reportModel.longestPauseDuration = pauseDuration;
                }
            }
        }

        // The share of the recording time in AF, the recording lasting a second a sample (as
        // recordingDuration below). For example, 15 s of AF in 60 samples gives 0.25.
        reportModel.AFBurden = (float) afDuration / (sampleDatas.size() * 1000L);
        // The mean over the AF episodes; 0 without any (NaN cast to int).
        reportModel.averageHR = (int) (totalHR / afCount);

        for (SampleData result : sampleDatas) {
            int hr = (int) result.getData("HR");
            int index = ReportModel.getHRRangeIndex(hr);
            // Each sample counts as 1000 ms in its heart-rate range.
            reportModel.HRRangeModels[index].HRDuration += 1000;
        }
        for (HRRangeModel hrRange : reportModel.HRRangeModels) {
            // Example: a range with 30 samples has HRDuration 30000. 30000 / 1000 * 100 = 3000,
            // and 3000 / 60 samples = 50.0 percent.
            hrRange.HRPercentage = (float) (hrRange.HRDuration / 1000 * 100) / sampleDatas.size();
        }

        // The recording duration comes from the sample count, one second per sample, not from the
        // timestamps.
        reportModel.recordingDuration = sampleDatas.size()  * 1000L;
        SampleData startSampleData = sampleDatas.get(0);
        SampleData endSampleData = sampleDatas.get(sampleDatas.size() - 1);
        // Start and end times come from the first and last list entries, so the samples are
        // expected to be in time order.
        reportModel.recordingStartTime = (long) startSampleData.getData("time");
        reportModel.recordingEndTime = (long) endSampleData.getData("time");

        return reportModel;
    }
}
