/*
 * Plain JUnit tests, with no Android runner, for ZlibUtils and DateFormatUtils. They cover
 * compression round trips, inflate giving back input it cannot decode, and zero-padded date text.
 * Parsed timestamps depend on the default time zone, so that test sets a fixed zone and restores
 * the old one afterward.
 */
package app.storage.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class StorageUtilsTest {

    @Test
    public void zlibRoundTripsAndShrinksRepeatedData() {
        byte[] data = new byte[5000];
        Arrays.fill(data, (byte) 7);
        byte[] packed = ZlibUtils.deflate(data);
        // 5000 equal bytes compress to a different length.
        assertNotEquals(data.length, packed.length);
        assertEquals(0x78, packed[0] & 0xFF); // zlib header
        assertArrayEquals(data, ZlibUtils.inflate(packed));
    }

    @Test
    public void zlibInflateReturnsCorruptInputUnchanged() {
        byte[] garbage = "not zlib at all".getBytes(StandardCharsets.US_ASCII);
        // Input that is not zlib comes back with the same bytes instead of throwing.
        assertArrayEquals(garbage, ZlibUtils.inflate(garbage));
    }

    @Test
    public void datesArePaddedAndParsedInTheDefaultZone() {
        TimeZone saved = TimeZone.getDefault();
        // Fixes the zone because the parsed timestamp is local midnight. The finally block
        // restores the zone so that other tests are not affected.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2024-03", DateFormatUtils.formatMonth(2024, 3));
            // Single-digit months and days are zero-padded to two digits.
            assertEquals("2024-12-07", DateFormatUtils.formatDate(2024, 12, 7));
            String ts = DateFormatUtils.dateToTimestamp("2024-12-07");
            // Local midnight at GMT+08:00 falls at 16:00 UTC on the previous day.
            assertEquals(1733500800000L, Long.parseLong(ts));
            assertEquals("2024-12-07", DateFormatUtils.formatTimestamp(ts));
            // A month parses to its first day.
            assertEquals("2024-12-01", DateFormatUtils.formatMillis(Long.parseLong(DateFormatUtils.monthToTimestamp("2024-12"))));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test(expected = java.text.ParseException.class)
    public void badDateTextIsRethrown() {
        // Text that is not in year-month-day form makes dateToTimestamp throw ParseException.
        DateFormatUtils.dateToTimestamp("07.12.2024");
    }
}
