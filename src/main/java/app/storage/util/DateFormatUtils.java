/*
 * Converts between calendar fields, yyyy-MM or yyyy-MM-dd strings, and epoch-millisecond
 * timestamps carried as decimal strings. Parsing and formatting use the device's default locale
 * and time zone, so the same timestamp can format to a different day in another zone. Each call
 * builds its own SimpleDateFormat, so no formatter state is shared between threads. Parse failures
 * leave as unchecked throws through sneakyThrow.
 */
package app.storage.util;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DateFormatUtils {

    public static final DateFormatUtils INSTANCE = new DateFormatUtils();

    private DateFormatUtils() {
    }

    /**
     * year, month -> year-MM (month zero-padded)
     */
    @NotNull
    @JvmStatic
    public static final String formatMonth(int year, int month) {
        // Only the month is padded, and the year is written as is: formatMonth(7, 3) gives "7-03".
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month));
    }

    @JvmStatic
    @NotNull
    public static final String formatDate(int year, int month, int day) {
        // The day branch mixes a String and an int, so that ternary yields an Object, but
        // concatenation prints both the same way: formatDate(7, 3, 12) gives "7-03-12".
        return year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + '-' + (day < 10 ? "0" + day : day);
    }

    /**
     * yyyy-MM -> timestamp
     */
    @NotNull
    @JvmStatic
    public static final String monthToTimestamp(@NotNull String str) {
        try {
            Intrinsics.checkParameterIsNotNull(str, "str");
            // The result is local midnight on the first of the month. Lenient parsing rolls a
            // month of 13 into the next year, and unparseable text raises ParseException, which is
            // rethrown without wrapping.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            Date date = sdf.parse(str);
            if (date == null) {
                Intrinsics.throwNpe();
            }

            return String.valueOf(date.getTime());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * yyyy-MM-dd -> timestamp
     */
    @NotNull
    @JvmStatic
    public static final String dateToTimestamp(@NotNull String str) {
        try {
            Intrinsics.checkParameterIsNotNull(str, "str");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = sdf.parse(str);
            if (date == null) {
                Intrinsics.throwNpe();
            }
            return String.valueOf(date.getTime());
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    @JvmStatic
    public static final String formatMillis(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * timestamp -> yyyy-MM-dd
     */
    @NotNull
    @JvmStatic
    public static final String formatTimestamp(@NotNull String timestamp) {
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        // Non-numeric input throws NumberFormatException. Passing in dateToTimestamp's output
        // gives back the same yyyy-MM-dd string.
        long msg = Long.parseLong(timestamp);
        Date date = new Date(msg);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(date);
        return dateStr;
    }

    @NotNull
    @JvmStatic
    public static final String formatMonthDayChinese(@NotNull String timestamp) {
        Intrinsics.checkParameterIsNotNull(timestamp, "timestamp");
        long msg = Long.parseLong(timestamp);
        Date date = new Date(msg);
        // Month and day stay two digits, each followed by the literal character given in the
        // pattern's escapes.
        SimpleDateFormat sdf = new SimpleDateFormat("MM\u6708dd\u65e5", Locale.getDefault());
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(e), so the
        // compiler sees the branch end. The cast to T is erased and never checked, so the original
        // throwable travels on unchanged.
        throw (T) thrown;
    }

}
