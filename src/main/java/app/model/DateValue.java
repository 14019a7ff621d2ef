package app.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Immutable pair of a year flag and a non-null string, with equality based on both fields. The
 * constructor and copy both reject a null string through Intrinsics checks. copyOf uses mask bit 1
 * for the flag and bit 2 for the string.
 */
public final class DateValue {
    public final boolean isYear;
    @NotNull
    public final String value;

    public DateValue(boolean isYear, @NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.isYear = isYear;
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    public final boolean getIsYear() {
        return this.isYear;
    }

    // Copies the date, keeping the current fields whose bits are set in mask.
    public static DateValue copyOf(DateValue date, boolean isYear, String value, int mask, Object marker) {
        // For example, a mask of 2 keeps the current string but takes the given flag, and a mask
        // of 3 returns an equal copy.
        if ((mask & 1) != 0) {
            isYear = date.isYear;
        }
        if ((mask & 2) != 0) {
            value = date.value;
        }
        return date.copy(isYear, value);
    }

    public final boolean component1() {
        return this.isYear;
    }

    @NotNull
    public final String component2() {
        return this.value;
    }

    @NotNull
    public final DateValue copy(boolean isYear, @NotNull String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        return new DateValue(isYear, value);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof DateValue) {
                DateValue other = (DateValue) o;
                if (this.isYear == other.isYear && Intrinsics.areEqual(this.value, other.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int isYearHash = this.isYear ? 1 : 0;
        // The conditional yields isYearHash unchanged, so the flag adds 31 when true and 0 when
        // false.
        int result = (isYearHash != 0 ? 1 : isYearHash) * 31;
        String value = this.value;
        // For example, isYear true with value "12" gives 31 + "12".hashCode() = 31 + 1569 = 1600.
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "Date(isYear=" + this.isYear + ", value=" + this.value + ")";
    }
}
