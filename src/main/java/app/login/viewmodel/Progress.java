/*
 * Immutable pair of byte counts, done and total, for a transfer, with value-based equality,
 * hashing and copying. The two format methods turn each count into a readable size string through
 * the platform Formatter. They use the application instance as context, so that instance must
 * already exist when they are called.
 */
package app.login.viewmodel;

import android.text.format.Formatter;

import com.pellavex.dralafen.App;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Progress {
    public final long currentSize;
    public final long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public final long currentSizeValue() {
        return this.currentSize;
    }

    @NotNull
    public final String formatCurrentSize() {
        String formatFileSize = Formatter.formatFileSize(App.Companion.getInstance(), this.currentSize);
        Intrinsics.checkNotNullExpressionValue(formatFileSize, "Formatter.formatFileSize\u2026pp.instance, currentSize)");
        return formatFileSize;
    }

    @NotNull
    public final String formatTotalSize() {
        String formatFileSize = Formatter.formatFileSize(App.Companion.getInstance(), this.totalSize);
        Intrinsics.checkNotNullExpressionValue(formatFileSize, "Formatter.formatFileSize(App.instance, totalSize)");
        return formatFileSize;
    }

    public final long totalSizeValue() {
        return this.totalSize;
    }


    /**
     * Bit 1 of the mask keeps currentSize and bit 2 keeps totalSize. For example, copy$default(p,
     * 0, 500, 1, null) keeps p's current size and sets the total to 500; the last argument is not
     * read.
     */
    public static Progress copy$default(Progress progress, long j, long j2, int i, Object obj) {
        if ((i & 1) != 0) {
            j = progress.currentSize;
        }
        if ((i & 2) != 0) {
            j2 = progress.totalSize;
        }
        return progress.copy(j, j2);
    }

    public final long getCurrentSize() {
        return this.currentSize;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    @NotNull
    public final Progress copy(long j, long j2) {
        return new Progress(j, j2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof Progress) {
                if (!(this.currentSize == ((Progress) obj).currentSize) || !(this.totalSize == ((Progress) obj).totalSize)) {
                    z = false;
                }
                return z;
            }
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Combines the counts as 31 x hash(current) + hash(total), so swapping them usually
        // changes the hash. With current 0 and total 1 the result is 0 x 31 + 1 = 1.
        return (Long.hashCode(this.currentSize) * 31) + Long.hashCode(this.totalSize);
    }

    @Override
    @NotNull
    public String toString() {
        return "Progress(currentSize=" + this.currentSize + ", totalSize=" + this.totalSize + ")";
    }
}
