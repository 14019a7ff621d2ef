/*
 * Immutable pair of long counters, current and total, with equality based on both fields. copy
 * builds a new instance, and copyOf uses mask bit 1 to keep the current current value and bit 2 to
 * keep the current total.
 */
package app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlashData {
    public final long current;
    public final long total;

    public FlashData(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public final long getCurrent() {
        return this.current;
    }

    public final long getTotal() {
        return this.total;
    }

    // Copies the data, keeping the current fields whose bits are set in mask.
    public static FlashData copyOf(FlashData flash, long current, long total, int mask, Object marker) {
        // For example, a mask of 2 takes the given current value but keeps the old total.
        if ((mask & 1) != 0) {
            current = flash.current;
        }
        if ((mask & 2) != 0) {
            total = flash.total;
        }
        return flash.copy(current, total);
    }

    public final long component1() {
        return this.current;
    }

    public final long component2() {
        return this.total;
    }

    @NotNull
    public final FlashData copy(long current, long total) {
        return new FlashData(current, total);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof FlashData) {
                FlashData other = (FlashData) o;
                if (this.current == other.current && this.total == other.total) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, current 2 and total 10 give 2 × 31 + 10 = 72.
        return Long.hashCode(this.current) * 31 + Long.hashCode(this.total);
    }

    @Override
    @NotNull
    public String toString() {
        return "FlashData(current=" + this.current + ", total=" + this.total + ")";
    }
}
