/*
 * Immutable holder for one int action code with value-based equality. hashCode is the action
 * itself, and equality compares only that field. copy builds a new instance, while copyOf either
 * keeps the old action or takes the given one.
 */
package app.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BleConnectStatus {
    public final int action;

    public BleConnectStatus(int action) {
        this.action = action;
    }

    public final int getAction() {
        return this.action;
    }

    // Copies the status, keeping the current action where bit 0 of mask is set.
    public static BleConnectStatus copyOf(BleConnectStatus status, int action, int mask, Object marker) {
        // For example, copyOf(s, 5, 1, null) keeps s.action, while a mask of 0 gives a copy with
        // action 5.
        if ((mask & 1) != 0) {
            action = status.action;
        }
        return status.copy(action);
    }

    public final int component1() {
        return this.action;
    }

    @NotNull
    public final BleConnectStatus copy(int action) {
        return new BleConnectStatus(action);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof BleConnectStatus) {
                BleConnectStatus other = (BleConnectStatus) o;
                if (this.action == other.action) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.action;
    }

    @Override
    @NotNull
    public String toString() {
        return "BleConnectStatus(action=" + this.action + ")";
    }
}
