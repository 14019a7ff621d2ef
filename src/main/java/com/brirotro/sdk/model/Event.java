package com.brirotro.sdk.model;

import java.io.Serializable;

/**
 * A rhythm event found in the recording, from startTime to endTime (ms).
 */
public class Event implements Serializable {
    public EventType eventType;
    public long startTime;
    public long endTime;
    public double avgHeartRate;

    public enum EventType {
        AFib, Pause
    }

    public double getAvgHeartRate() {
        return avgHeartRate;
    }
}
