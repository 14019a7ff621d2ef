package app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable holder for one int heart rate with value-based equality. hashCode returns the rate
 * itself and equals compares only that field. copyOf either keeps the old rate or takes the given
 * one, then builds the result through copy.
 */
public final class HeartRate {
    public final int heartRate;

    public HeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public final int getHeartRate() {
        return this.heartRate;
    }

    // Copies the rate, keeping the current value where bit 0 of mask is set.
    public static HeartRate copyOf(HeartRate rate, int heartRate, int mask, Object marker) {
        // For example, copyOf(r, 80, 1, null) keeps r's rate, while a mask of 0 gives a copy with
        // rate 80.
        if ((mask & 1) != 0) {
            heartRate = rate.heartRate;
        }
        return rate.copy(heartRate);
    }

    public final int component1() {
        return this.heartRate;
    }

    @NotNull
    public final HeartRate copy(int heartRate) {
        return new HeartRate(heartRate);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof HeartRate) {
                HeartRate other = (HeartRate) o;
                if (this.heartRate == other.heartRate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.heartRate;
    }

    @Override
    @NotNull
    public String toString() {
        return "HeartRate(heartRate=" + this.heartRate + ")";
    }
}
