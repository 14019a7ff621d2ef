/*
 * Immutable record of one ECG packet: samples, timing, pacing and validity flags, gain, channel
 * count, RR intervals, QRS and T index arrays, a start and end index, a smoothing flag, and scale
 * and offset. The constructor and copy store the array references as given, so later changes to
 * those arrays show through the packet and its getters. equals, hashCode and toString cover all
 * sixteen fields, and copy$default lets a caller replace only chosen fields by bit mask while
 * keeping the rest from an existing packet.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EcgPacket {

    @Nullable
    public final int[] ecgData;
    public final long timestamp;
    public final int sampleRate;
    public final boolean isPaced;
    public final long duration;
    public final boolean isValid;
    public final int gain;
    public final int channelCount;

    @Nullable
    public final int[] rrIntervals;

    @Nullable
    public final int[] qrsIndexes;

    @Nullable
    public final int[] tIndexes;
    public final int startIndex;
    public final int endIndex;
    public final boolean isSmoothed;
    public final float scale;
    public final float offset;

    /**
     * Argument order differs from field order: timestamp comes before ecgData here and in copy, so
     * positional calls must follow this signature.
     */
    public EcgPacket(long timestamp, @Nullable int[] ecgData, int sampleRate, boolean isPaced, long duration, boolean isValid, int gain, int channelCount, @Nullable int[] rrIntervals, @Nullable int[] qrsIndexes, @Nullable int[] tIndexes, int startIndex, int endIndex, boolean isSmoothed, float scale, float offset) {
        this.timestamp = timestamp;
        this.ecgData = ecgData;
        this.sampleRate = sampleRate;
        this.isPaced = isPaced;
        this.duration = duration;
        this.isValid = isValid;
        this.gain = gain;
        this.channelCount = channelCount;
        this.rrIntervals = rrIntervals;
        this.qrsIndexes = qrsIndexes;
        this.tIndexes = tIndexes;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.isSmoothed = isSmoothed;
        this.scale = scale;
        this.offset = offset;
    }

    /**
     * Joins values with commas and no spaces, so {3, -1, 7} gives "3,-1,7" and a single value
     * gives just that number; an empty array gives an empty string. Callers in this class pass
     * only non-null arrays.
     */
    private final String joinValues(@NotNull int[] values) {
        if (values.length == 0) {
            return "";
        }
        ArrayList<String> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(String.valueOf(value));
        }
        Iterator<String> iterator = list.iterator();
        // Cannot throw here, because the length check above guarantees the list holds at least one
        // string.
        if (!iterator.hasNext()) {
            throw new UnsupportedOperationException("Empty collection can't be reduced.");
        }
        String joined = iterator.next();
        while (iterator.hasNext()) {
            joined = joined + "," + iterator.next();
        }
        return joined;
    }

    /**
     * The getters return fields as stored; the array getters hand back the packet's own arrays,
     * not copies.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public final int[] getEcgData() {
        return this.ecgData;
    }

    public final int getSampleRate() {
        return this.sampleRate;
    }

    public final boolean getIsPaced() {
        return this.isPaced;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final boolean getIsValid() {
        return this.isValid;
    }

    public final int getGain() {
        return this.gain;
    }

    public final int getChannelCount() {
        return this.channelCount;
    }

    @Nullable
    public final int[] getRrIntervals() {
        return this.rrIntervals;
    }

    @Nullable
    public final int[] getQrsIndexes() {
        return this.qrsIndexes;
    }

    @Nullable
    public final int[] getTIndexes() {
        return this.tIndexes;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    public final boolean getIsSmoothed() {
        return this.isSmoothed;
    }

    public final float getScale() {
        return this.scale;
    }

    public final float getOffset() {
        return this.offset;
    }

    /**
     * Builds a new packet from exactly the given arguments; nothing is taken from this instance,
     * so a caller that wants to keep a field must pass it back in or use copy$default.
     */
    @NotNull
    public final EcgPacket copy(long timestamp, @Nullable int[] ecgData, int sampleRate, boolean isPaced, long duration, boolean isValid, int gain, int channelCount, @Nullable int[] rrIntervals, @Nullable int[] qrsIndexes, @Nullable int[] tIndexes, int startIndex, int endIndex, boolean isSmoothed, float scale, float offset) {
        return new EcgPacket(timestamp, ecgData, sampleRate, isPaced, duration, isValid, gain, channelCount, rrIntervals, qrsIndexes, tIndexes, startIndex, endIndex, isSmoothed, scale, offset);
    }

    // Default-argument bridge for copy: each set bit in mask keeps this packet's own value.
    public static EcgPacket copy$default(EcgPacket packet, long timestamp, int[] ecgData, int sampleRate, boolean isPaced, long duration, boolean isValid, int gain, int channelCount, int[] rrIntervals, int[] qrsIndexes, int[] tIndexes, int startIndex, int endIndex, boolean isSmoothed, float scale, float offset, int mask, Object marker) {
        // Mask bits follow constructor parameter order. Example: mask 0x41 sets bits 0x1 and 0x40,
        // so the result keeps this packet's timestamp and gain and takes the other fourteen values
        // from the arguments; mask 0 takes every value from the arguments. The marker argument is
        // not read.
        return packet.copy((mask & 1) != 0 ? packet.timestamp : timestamp, (mask & 2) != 0 ? packet.ecgData : ecgData, (mask & 4) != 0 ? packet.sampleRate : sampleRate,
                (mask & 8) != 0 ? packet.isPaced : isPaced, (mask & 0x10) != 0 ? packet.duration : duration, (mask & 0x20) != 0 ? packet.isValid : isValid,
                (mask & 0x40) != 0 ? packet.gain : gain, (mask & 0x80) != 0 ? packet.channelCount : channelCount, (mask & 0x100) != 0 ? packet.rrIntervals : rrIntervals,
                (mask & 0x200) != 0 ? packet.qrsIndexes : qrsIndexes, (mask & 0x400) != 0 ? packet.tIndexes : tIndexes, (mask & 0x800) != 0 ? packet.startIndex : startIndex,
                (mask & 0x1000) != 0 ? packet.endIndex : endIndex, (mask & 0x2000) != 0 ? packet.isSmoothed : isSmoothed, (mask & 0x4000) != 0 ? packet.scale : scale,
                (mask & 0x8000) != 0 ? packet.offset : offset);
    }

    /**
     * Primitive fields compare with ==, and floats with Float.compare, so NaN equals NaN and 0.0f
     * differs from -0.0f. Array fields go through Intrinsics.areEqual, which calls Object.equals
     * and so compares array references: two packets built from separate arrays with equal contents
     * are unequal.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EcgPacket)) {
            return false;
        }
        EcgPacket ecgPacket = (EcgPacket) other;
        return this.timestamp == ecgPacket.timestamp && Intrinsics.areEqual(this.ecgData, ecgPacket.ecgData) && this.sampleRate == ecgPacket.sampleRate && this.isPaced == ecgPacket.isPaced && this.duration == ecgPacket.duration && this.isValid == ecgPacket.isValid && this.gain == ecgPacket.gain && this.channelCount == ecgPacket.channelCount && Intrinsics.areEqual(this.rrIntervals, ecgPacket.rrIntervals) && Intrinsics.areEqual(this.qrsIndexes, ecgPacket.qrsIndexes) && Intrinsics.areEqual(this.tIndexes, ecgPacket.tIndexes) && this.startIndex == ecgPacket.startIndex && this.endIndex == ecgPacket.endIndex && this.isSmoothed == ecgPacket.isSmoothed && Float.compare(this.scale, ecgPacket.scale) == 0 && Float.compare(this.offset, ecgPacket.offset) == 0;
    }

    /**
     * Folds the sixteen fields in constructor parameter order with multiplier 31. Null arrays add
     * 0, booleans add 1 or 0, and floats add their floatToIntBits. Arrays hash by content, which
     * stays consistent with equals because equal references always have equal contents.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(this.timestamp) * 31;
        result = ((result + (this.ecgData != null ? Arrays.hashCode(this.ecgData) : 0)) * 31 + this.sampleRate) * 31;
        result = ((result + (this.isPaced ? 1 : 0)) * 31 + Long.hashCode(this.duration)) * 31;
        result = (((result + (this.isValid ? 1 : 0)) * 31 + this.gain) * 31 + this.channelCount) * 31;
        result = (result + (this.rrIntervals != null ? Arrays.hashCode(this.rrIntervals) : 0)) * 31;
        result = (result + (this.qrsIndexes != null ? Arrays.hashCode(this.qrsIndexes) : 0)) * 31;
        result = (((result + (this.tIndexes != null ? Arrays.hashCode(this.tIndexes) : 0)) * 31 + this.startIndex) * 31 + this.endIndex) * 31;
        return ((result + (this.isSmoothed ? 1 : 0)) * 31 + Float.floatToIntBits(this.scale)) * 31 + Float.floatToIntBits(this.offset);
    }

    @Override
    @NotNull
    public String toString() {
        return new StringBuilder().append('@').append(this.timestamp).append('@')
                .append(this.ecgData != null ? joinValues(this.ecgData) : "")
                .append('@').append(this.sampleRate).append('@').append(this.isPaced).append('@').append(this.duration)
                .append('@').append(this.isValid).append('@').append(this.gain).append('@').append(this.channelCount).append('@')
                .append(this.rrIntervals != null ? joinValues(this.rrIntervals) : "").append('@')
                .append(this.qrsIndexes != null ? joinValues(this.qrsIndexes) : "")
                .append('\n').append("@@").append(this.timestamp).append("@@")
                .append(this.tIndexes != null ? joinValues(this.tIndexes) : "")
                .append("@@").append(this.startIndex).append("@@").append(this.endIndex).append("@@").append(this.isSmoothed)
                .append("@@").append(this.scale).append("@@").append(this.offset).toString();
    }

    /**
     * Each Alias getter from here on returns the same field as its matching earlier getter, so
     * either name gives identical results.
     */
    public final long getTimestampAlias() {
        return this.timestamp;
    }

    @Nullable
    public final int[] getEcgDataAlias() {
        return this.ecgData;
    }

    public final int getSampleRateAlias() {
        return this.sampleRate;
    }

    public final boolean isPacedAlias() {
        return this.isPaced;
    }

    public final long getDurationAlias() {
        return this.duration;
    }

    public final boolean isValidAlias() {
        return this.isValid;
    }

    public final int getGainAlias() {
        return this.gain;
    }

    public final int getChannelCountAlias() {
        return this.channelCount;
    }

    @Nullable
    public final int[] getRrIntervalsAlias() {
        return this.rrIntervals;
    }

    @Nullable
    public final int[] getQrsIndexesAlias() {
        return this.qrsIndexes;
    }

    @Nullable
    public final int[] getTIndexesAlias() {
        return this.tIndexes;
    }

    public final int getStartIndexAlias() {
        return this.startIndex;
    }

    public final int getEndIndexAlias() {
        return this.endIndex;
    }

    public final boolean isSmoothedAlias() {
        return this.isSmoothed;
    }

    public final float getScaleAlias() {
        return this.scale;
    }

    public final float getOffsetAlias() {
        return this.offset;
    }
}
