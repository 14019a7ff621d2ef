/*
 * Immutable packet record holding a timestamp, a count, an index, a flag and a nullable int array.
 * toString renders it as one @-separated line, with the array joined by commas. A mask constructor
 * can zero the first four fields, and copyOf uses mask bits 1, 2, 4, 8 and 16 to keep the current
 * field in each position. The array is kept by reference, and equality compares it by reference
 * while hashCode uses its contents.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PacketData {
    public final long timestamp;
    public final int count;
    public final int index;
    public final boolean flag;
    @Nullable
    public final int[] values;

    public PacketData(long timestamp, int count, int index, boolean flag, @Nullable int[] values) {
        this.timestamp = timestamp;
        this.count = count;
        this.index = index;
        this.flag = flag;
        this.values = values;
    }

    // Joins the values with commas.
    private final String joinValues(@NotNull int[] array) {
        // An empty array gives an empty string before the reduce below is reached; for example,
        // [1, 2, 3] becomes "1,2,3".
        if (array.length == 0) {
            return "";
        } else {
            ArrayList<String> strings = new ArrayList<>(array.length);

            for (int element : array) {
                strings.add(String.valueOf(element));
            }

            Iterator<String> iterator = strings.iterator();
            if (!iterator.hasNext()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            } else {
                String accumulator = iterator.next();

                while (iterator.hasNext()) {
                    String next = iterator.next();
                    accumulator = accumulator + "," + next;
                }

                return accumulator;
            }
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public final int[] getValues() {
        return this.values;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    @Override
    @NotNull
    public String toString() {
        // Produces "@timestamp@values@count@index@flag"; for example, timestamp 7, values [1, 2],
        // count 3, index 0 and flag true give "@7@1,2@3@0@true".
        StringBuilder builder = (new StringBuilder()).append('@').append(this.timestamp).append('@');
        int[] values = this.values;
        String joined = values != null ? this.joinValues(values) : null;
        // Null values leave an empty segment, giving "@7@@3@0@true" for the same example.
        if (joined == null) {
            joined = "";
        }

        return builder.append(joined).append('@').append(this.count).append('@').append(this.index).append('@').append(this.flag).toString();
    }

    // Uses 0 or false for the fields whose bits are set in mask.
    public PacketData(long timestamp, int count, int index, boolean flag, int[] values, int mask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 zeroes count and index; the values array is always passed
        // through, because no bit covers it.
        this((mask & 1) != 0 ? 0L : timestamp, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? 0 : index,
                (mask & 8) != 0 ? false : flag, values);
    }

    // Copies the packet, keeping the current fields whose bits are set in mask.
    public static PacketData copyOf(PacketData packet, long timestamp, int count, int index, boolean flag, int[] values, int mask, Object marker) {
        // For example, a mask of 16 keeps the current array and takes all other fields from the
        // arguments.
        if ((mask & 1) != 0) {
            timestamp = packet.timestamp;
        }
        if ((mask & 2) != 0) {
            count = packet.count;
        }
        if ((mask & 4) != 0) {
            index = packet.index;
        }
        if ((mask & 8) != 0) {
            flag = packet.flag;
        }
        if ((mask & 16) != 0) {
            values = packet.values;
        }
        return packet.copy(timestamp, count, index, flag, values);
    }

    public final long component1() {
        return this.timestamp;
    }

    public final int component2() {
        return this.count;
    }

    public final int component3() {
        return this.index;
    }

    public final boolean component4() {
        return this.flag;
    }

    @Nullable
    public final int[] component5() {
        return this.values;
    }

    @NotNull
    public final PacketData copy(long timestamp, int count, int index, boolean flag, @Nullable int[] values) {
        return new PacketData(timestamp, count, index, flag, values);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof PacketData) {
                PacketData other = (PacketData) o;
                // The array is compared with equals, which means by reference, so equal contents
                // in separate arrays do not make the packets equal.
                if (this.timestamp == other.timestamp && this.count == other.count && this.index == other.index && this.flag == other.flag && Intrinsics.areEqual(this.values, other.values)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = ((Long.hashCode(this.timestamp) * 31 + this.count) * 31 + this.index) * 31;
        int flagHash = this.flag ? 1 : 0;
        // The conditional yields flagHash unchanged, so true adds 1 and false adds 0 before the
        // final multiply by 31.
        result = (result + (flagHash != 0 ? 1 : flagHash)) * 31;
        int[] values = this.values;
        return result + (values != null ? Arrays.hashCode(values) : 0);
    }
}
