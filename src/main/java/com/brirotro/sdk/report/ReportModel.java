package com.brirotro.sdk.report;

import androidx.annotation.Keep;

/**
 * The daily report's figures. Durations and times are ms.
 */
@Keep
public class ReportModel {
    /** Lower bounds (bpm) of the heart-rate ranges after the first: below 60, 60-79, 80-99, 100-119, 120 and up. */
    private static final int[] HR_RANGE_FLOORS = {60, 80, 100, 120};

    public int totalAF;
    public int totalPause;
    public long longestAFDuration;
    public long longestPauseDuration;
    public long HRDuringLongestAFEpisode;
    /** Share of the recording time in AF, 0..1. */
    public float AFBurden;
    /** Mean of the AF episodes' average heart rates. */
    public int averageHR;
    public HRRangeModel[] HRRangeModels = new HRRangeModel[HR_RANGE_FLOORS.length + 1];
    public long recordingDuration;
    public long recordingStartTime;
    public long recordingEndTime;

    public ReportModel() {
        for (int i = 0; i < HRRangeModels.length; i++) {
            HRRangeModels[i] = new HRRangeModel();
        }
    }

    public static int getHRRangeIndex(double heartRate) {
        int index = 0;
        while (index < HR_RANGE_FLOORS.length && heartRate >= HR_RANGE_FLOORS[index]) {
            index++;
        }
        return index;
    }
}
