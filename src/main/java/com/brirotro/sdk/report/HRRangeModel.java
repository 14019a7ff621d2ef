package com.brirotro.sdk.report;

import androidx.annotation.Keep;

/**
 * One heart-rate range of the daily report: the AF episodes whose average heart rate falls in it,
 * and the recording time (ms) spent in it.
 */
@Keep
public class HRRangeModel {
    public int AFEpisode;
    public long AFDuration;
    public long HRDuration;
    /** Share of the recording in this range, 0..100. */
    public float HRPercentage;
}
