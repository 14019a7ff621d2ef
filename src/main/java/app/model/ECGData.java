/*
 * Immutable record of one sample batch: a timestamp, a nullable lost flag and a nullable int
 * array. The array is stored and returned as the same reference, so changes made through getValues
 * show up inside the object. A mask constructor can default the time to 0, and copyOf uses mask
 * bits 1, 2 and 4 to keep the current time, flag and values.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ECGData {
    public final long time;
    @Nullable
    public final Boolean isLost;
    @Nullable
    public final int[] values;

    public ECGData(long time, @Nullable Boolean isLost, @Nullable int[] values) {
        this.time = time;
        this.isLost = isLost;
        this.values = values;
    }

    public final long getTime() {
        return this.time;
    }

    @Nullable
    public final int[] getValues() {
        return this.values;
    }

    @Nullable
    public final Boolean getIsLost() {
        return this.isLost;
    }

    @Override
    @NotNull
    public String toString() {
        return "ECGData(time=" + this.time + ", isLost=" + this.isLost + ", values=" + Arrays.toString(this.values) + ")";
    }

    // Uses 0 for the time when bit 0 of mask is set.
    public ECGData(long time, Boolean isLost, int[] values, int mask, DefaultConstructorMarker marker) {
        // For example, new ECGData(99L, true, arr, 1, null) has time 0, while a mask of 0 keeps
        // 99.
        this((mask & 1) != 0 ? 0L : time, isLost, values);
    }

    // Copies the data, keeping the current fields whose bits are set in mask.
    public static ECGData copyOf(ECGData data, long time, Boolean isLost, int[] values, int mask, Object marker) {
        if ((mask & 1) != 0) {
            time = data.time;
        }
        if ((mask & 2) != 0) {
            isLost = data.isLost;
        }
        if ((mask & 4) != 0) {
            values = data.values;
        }
        return data.copy(time, isLost, values);
    }

    public final long component1() {
        return this.time;
    }

    @Nullable
    public final Boolean component2() {
        return this.isLost;
    }

    @Nullable
    public final int[] component3() {
        return this.values;
    }

    @NotNull
    public final ECGData copy(long time, @Nullable Boolean isLost, @Nullable int[] values) {
        return new ECGData(time, isLost, values);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ECGData) {
                ECGData other = (ECGData) o;
                // Intrinsics.areEqual calls equals, which compares arrays by reference, so two
                // objects holding separate arrays with the same contents are not equal.
                if (this.time == other.time && Intrinsics.areEqual(this.isLost, other.isLost) && Intrinsics.areEqual(this.values, other.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, time 5 with null flag and values gives 5 × 31 = 155, then 155 × 31 = 4805.
        int result = Long.hashCode(this.time) * 31;
        Boolean isLost = this.isLost;
        result = (result + (isLost != null ? isLost.hashCode() : 0)) * 31;
        int[] values = this.values;
        return result + (values != null ? Arrays.hashCode(values) : 0);
    }
}
