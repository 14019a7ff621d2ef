package com.brirotro.sdk.core.rr;

import com.brirotro.sdk.model.SampleData;

import java.util.LinkedList;

/**
 * RR intervals from the R-wave locations the patch sends with each packet ("rwl": sample indexes
 * into the packet's ECG, -1 for none), across packet boundaries. The average is over the last
 * AVERAGE_COUNT intervals.
 */
public class NewRR {

    public static final int AVERAGE_COUNT = 8;

    public int ecgSamplingFrequency = 250;
    /**
     * The last R wave, as a sample index from the start of the next packet (so negative), or null.
     */
    public Integer lastR;
    public LinkedList<Float> intervals = new LinkedList<>();

    public void setEcgSamplingFrequency(int ecgSamplingFrequency) {
        this.ecgSamplingFrequency = ecgSamplingFrequency;
    }

    public void reset() {
        lastR = null;
        intervals.clear();
    }

    /**
     * The last RR interval ending in this packet in ms, or the one before it when the packet has
     * no second R wave; 0 before any. The acc accuracy does not change the rule.
     */
    public float calculateRR(int accAccuracy, SampleData sampleData) {
        int[] ecg = sampleData.getData("ecg");
        int[] rwl = sampleData.getData("rwl");
        if (rwl != null) {
            for (int r : rwl) {
                if (r < 0) {
                    break;
                }
                if (lastR != null && r > lastR) {
                    intervals.add((r - lastR) * 1000f / ecgSamplingFrequency);
                    if (intervals.size() > AVERAGE_COUNT) {
                        intervals.removeFirst();
                    }
                }
                lastR = r;
            }
        }
        if (lastR != null && ecg != null) {
            lastR -= ecg.length;
        }
        return intervals.isEmpty() ? 0f : intervals.getLast();
    }

    public float getAverageRR() {
        float sum = 0;
        for (float interval : intervals) {
            sum += interval;
        }
        return intervals.isEmpty() ? 0f : sum / intervals.size();
    }
}
