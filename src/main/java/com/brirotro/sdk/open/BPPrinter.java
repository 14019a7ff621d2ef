/*
 * Writes plain-text records of calibration and estimation runs to two files in shared storage.
 * BPManager calls writeCalLog after each calibration and writeTestLog when an estimate drifts from
 * the calibration values. Each record is passed to FileUtils.writeFile one field per call: a blank
 * line, the time in milliseconds with its formatted date, the person as JSON, the blood-pressure
 * pair and every data-set row, followed by a closing blank line.
 */
package com.brirotro.sdk.open;

import android.os.Environment;

import com.brirotro.sdk.common.utils.FileUtils;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.utils.DateFormat;
import com.brirotro.sdk.utils.GSON;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.lang3.time.DateFormatUtils;

public class BPPrinter {

    // In the shared storage, which /sdcard names on most devices and Environment names on all
    public static final String CAL_LOG_PATH = "Brirotro/bp/log_cal.txt";
    public static final String TEST_LOG_PATH = "Brirotro/bp/log_test.txt";

    public static void writeCalLog(Person person, DataSet dataSet, int[] bloodPressure) {
        writeLog(person, dataSet, bloodPressure, new File(Environment.getExternalStorageDirectory(), CAL_LOG_PATH).getPath());
    }

    public static void writeTestLog(Person person, DataSet dataSet, int[] bloodPressure) {
        writeLog(person, dataSet, bloodPressure, new File(Environment.getExternalStorageDirectory(), TEST_LOG_PATH).getPath());
    }

    /**
     * bloodPressure must hold at least two values, written as e.g. "bp:[120, 80]"; one clock
     * reading stamps the whole record.
     */
    public static void writeLog(Person person, DataSet dataSet, int[] bloodPressure, String path) {

        long time = System.currentTimeMillis();
        FileUtils.writeFile(path, "\n");
        FileUtils.writeFile(path, "\ntime: " + time + ", date: " + DateFormatUtils.format(time, DateFormat.sPattern));
        FileUtils.writeFile(path, "\n" + GSON.toJson(person));
        FileUtils.writeFile(path, "\nbp:[" + bloodPressure[0] + ", " + bloodPressure[1] + "]");
        FileUtils.writeFile(path, "\n" + toText(dataSet));
        FileUtils.writeFile(path, "\n");
    }

    /**
     * Emits one line per row, prefixed by its array name, in the order ecg, times, x, y, z; a data
     * set of sixty samples from SampleDataCache therefore yields 300 lines.
     */
    public static String toText(DataSet dataSet) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < dataSet.ecg.length; i ++) {
            stringBuilder.append("ecg:");
            stringBuilder.append(Arrays.toString(dataSet.ecg[i]));
            stringBuilder.append("\n");
        }
        for (int i = 0; i < dataSet.times.length; i ++) {
            stringBuilder.append("times:");
            stringBuilder.append(Arrays.toString(dataSet.times[i]));
            stringBuilder.append("\n");
        }
        for (int i = 0; i < dataSet.x.length; i ++) {
            stringBuilder.append("x:");
            stringBuilder.append(Arrays.toString(dataSet.x[i]));
            stringBuilder.append("\n");
        }
        for (int i = 0; i < dataSet.y.length; i ++) {
            stringBuilder.append("y:");
            stringBuilder.append(Arrays.toString(dataSet.y[i]));
            stringBuilder.append("\n");
        }
        for (int i = 0; i < dataSet.z.length; i ++) {
            stringBuilder.append("z:");
            stringBuilder.append(Arrays.toString(dataSet.z[i]));
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
}
