/*
 * Immutable holder for one int value with value-based equality. Two instances are equal exactly
 * when their value fields match, and hashCode returns the value itself, so equal objects hash
 * alike. copy and copyOf return new instances rather than changing this one.
 */
package app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Battery2 {
    public final int value;

    public Battery2(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    // Copies the battery, keeping the current value where bit 0 of mask is set.
    public static Battery2 copyOf(Battery2 battery, int value, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = battery.value;
        }
        return battery.copy(value);
    }

    public final int component1() {
        return this.value;
    }

    @NotNull
    public final Battery2 copy(int value) {
        return new Battery2(value);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Battery2) {
                Battery2 other = (Battery2) o;
                if (this.value == other.value) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    @Override
    @NotNull
    public String toString() {
        return "Battery(value=" + this.value + ")";
    }
}
