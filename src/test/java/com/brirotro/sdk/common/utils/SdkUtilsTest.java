/*
 * Checks the SDK's byte, list, text, file, log and crash helpers on the Robolectric application,
 * with no patch involved. The log and crash tests change process-wide state: file writing and the
 * default uncaught exception handler. They put that state back in finally blocks so later tests
 * start from the usual state.
 */
package com.brirotro.sdk.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.common.utils.log.VitalLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bytesAreBigEndianAndHexRoundTrips() {
        // 0x108 keeps only its low byte, 0x08.
        byte[] frame = ByteUtils.intArray2ByteArray(new int[]{0xFF, 0xFE, 0x0B, 0x02, 0x108});
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x0B, 0x02, 0x08}, frame);
        assertEquals("FF FE 0B 02 08", ByteUtils.getRawData(frame));
        assertEquals("FFFE0B0208", ByteUtils.byteToString(frame));
        assertArrayEquals(frame, ByteUtils.stringToBytes("fffe0b0208"));

        // Big-endian: 0x3F then 0xFF read as 0x3FFF, that is 16383; likewise 0xFF, 0x01 read as
        // 0xFF01.
        assertEquals(0x3FFF, ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF")));
        assertEquals(0xFF01, ByteUtils.byte2UnsignedInt((byte) 0xFF, (byte) 0x01));
        // The same byte 0xFF is 255 unsigned and -1 signed.
        assertEquals(255, ByteUtils.toUnsignedInt((byte) -1));
        assertEquals(-1, ByteUtils.byte2SignedInt((byte) 0xFF));
        // 999 is 0x3E7, so the last two bytes of the array are 0x03 and 0xE7.
        byte[] ms = ByteUtils.int2Byte(999);
        assertEquals(0x03, ms[2]);
        assertEquals((byte) 0xE7, ms[3]);
    }

    @Test
    public void emptinessAndAsciiChecks() {
        // The cast picks the List overload for a null argument.
        assertTrue(ListUtils.isEmpty((List<?>) null));
        assertTrue(ListUtils.isEmpty(new ArrayList<>()));
        assertTrue(ListUtils.isEmpty(new String[0]));
        // An array holding one null entry still counts as not empty.
        assertFalse(ListUtils.isEmpty(new int[][]{null}));
        List<String> list = ListUtils.getEmptyList();
        list.add("added");
        assertTrue(CharUtils.isASCIIString("VV330A0001"));
        assertFalse(CharUtils.isASCIIString("心电"));
        assertFalse(CharUtils.isASCIIString(null));
    }

    @Test
    public void filesAppendAndMeasure() throws Exception {
        File dir = new File(FileUtils.getDataDir(context), "vitalsdk/test/");
        String path = dir.getAbsolutePath() + "/a/log.txt";
        // writeFile creates the missing a/ directory and appends, so the two calls leave ab
        // followed by the character.
        assertTrue(FileUtils.writeFile(path, "ab"));
        assertTrue(FileUtils.writeFile(path, "心"));
        assertEquals("ab心", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        FileUtils.writeFile(dir.getAbsolutePath() + "/b.txt", "1234");
        // In UTF-8 ab is 2 bytes and 心 is 3, so a/log.txt holds 5 bytes; b.txt adds 4, and the
        // size counts through the subdirectory.
        assertEquals(5 + 4, FileUtils.getFileOrDirSize(dir));
        assertTrue(FileUtils.makeDirs(dir.getAbsolutePath() + "/c/"));
    }

    @Test
    public void logLinesReachTheFileOnlyWhenAllowed() throws Exception {
        VitalLog.init(context);
        File log = new File(VitalLog.logPath);
        // While file writing is off, this line must not reach the file.
        LogUtils.alloWriteToFile(false);
        LogUtils.d("not in file");
        LogUtils.alloWriteToFile(true);
        try {
            // Lines logged after closeLog still reach the file, as the assertions below show.
            LogUtils.closeLog();
            VitalLog.printE("battery read failed");
            LogUtils.w("Dispatcher", "call = %d", 7);
        } finally {
            LogUtils.alloWriteToFile(false);
            LogUtils.openLog();
        }
        // The file lines are written on the IO looper; idling it lets them land before the file is
        // read.
        shadowOf(HandlerFactory.getLooper(HandlerThreadType.IO)).idle();
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertFalse(text.contains("not in file"));
        assertTrue(text.contains("E/VitalLog: battery read failed"));
        assertTrue(text.contains("W/Dispatcher: call = 7"));
    }

    @Test
    public void crashIsRecordedWithExtrasAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            BrirotroCrashHandler handler = BrirotroCrashHandler.getInstance();
            handler.init(context);
            // Calling init twice must still give one report and one hand-on, as checked below.
            handler.init(context);
            handler.putExtra("sdkVersionName", "2.1.0");
            IllegalStateException crash = new IllegalStateException("boom");
            // Calls the installed handler as the runtime would for an uncaught exception; it
            // writes a report into crashDir and passes the crash to the handler set above.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            assertEquals(List.of(crash), handedOn);
            File[] reports = new File(handler.crashDir).listFiles();
            assertEquals(1, reports.length);
            String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
            assertTrue(report.contains("sdkVersionName: 2.1.0"));
            assertTrue(report.contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }
}
