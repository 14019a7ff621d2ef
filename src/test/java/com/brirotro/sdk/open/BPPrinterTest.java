/*
 * Checks that SampleDataCache turns its last sixty samples into a DataSet of per-sample arrays.
 * Also checks that BPPrinter.writeLog appends one entry per call: a timestamp header, the person
 * as JSON, the pressure pair, then the ecg, times, x, y and z groups. sample(i) fills values from
 * its own index, so each line shows which sample it came from.
 */
package com.brirotro.sdk.open;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Person;
import com.brirotro.sdk.model.SampleData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BPPrinterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Sample i: ecg {i, -i}, two acc readings; the second has no time offset. */
    private static SampleData sample(int i) {
        SampleData data = new SampleData();
        data.putData("time", 1700000000000L + i * 1000L);
        data.putData("ecg", new int[]{i, -i});
        data.putData("acc", new Motion[]{new Motion(i, 2 * i, 3 * i, 40), new Motion(-i, 0, 1)});
        return data;
    }

    private static List<SampleData> minute(int from, int count) {
        List<SampleData> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            list.add(sample(i));
        }
        return list;
    }

    @Test
    public void writesPersonPressureAndTheMinutesSamples() throws Exception {
        SampleDataCache cache = new SampleDataCache();
        cache.addDataList(minute(0, 60));
        Person person = new Person();
        person.age = 40;
        person.gender = Person.Gender.FEMALE;
        person.ethnicity = Person.Ethnicity.ASIAN;
        person.height = 165;
        person.weight = 58;
        File log = new File(folder.getRoot(), "bp/log_test.txt");

        BPPrinter.writeLog(person, cache.getDataSet(), new int[]{124, 81}, log.getPath());
        BPPrinter.writeLog(person, cache.getDataSet(), new int[]{118, 77}, log.getPath());

        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Each entry opens with two newlines and a header of epoch milliseconds and a date to the
        // millisecond; (?s) lets .* span the remaining lines.
        assertTrue(text, text.matches("(?s)\n\ntime: \\d+, date: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\n.*"));
        assertTrue(text, text.contains("\n{\"age\":40,\"gender\":\"FEMALE\",\"ethnicity\":\"ASIAN\",\"height\":165,\"weight\":58}\n"));
        // appended: the first entry stays before the second
        assertTrue(text, text.indexOf("bp:[124, 81]") < text.indexOf("bp:[118, 77]"));
        // ECG lines come one per sample in order, sample 0 first.
        assertTrue(text, text.contains("\necg:[0, 0]\necg:[1, -1]\n"));
        // The times group follows the last ECG line: 40 for the first reading, and 500 for the
        // second, 1000 ms shared over two readings.
        assertTrue(text, text.contains("ecg:[59, -59]\ntimes:[40, 500]\n"));
        // The last x line is sample 59's {59, -59}, then the y group starts with sample 0's {0, 0}
        // and sample 1's {2, 0}.
        assertTrue(text, text.contains("x:[59, -59]\ny:[0, 0]\ny:[2, 0]\n"));
        // Sample 59's z values are 3 * 59 = 177 and 1, and three newlines close the entry.
        assertTrue(text, text.contains("z:[177, 1]\n\n\n"));
    }

    @Test
    public void dataSetHoldsTheLastSixtySamples() {
        SampleDataCache cache = new SampleDataCache();
        cache.addDataList(minute(0, 59));
        // Fifty-nine samples are not yet a minute, so no DataSet is made.
        assertNull(cache.getDataSet());

        cache.addDataList(minute(59, 2));
        // Sixty-one samples in all: sample 0 is dropped and samples 1 to 60 remain.
        DataSet dataSet = cache.getDataSet();
        assertEquals(60, dataSet.ecg.length);
        assertArrayEquals(new int[]{1, -1}, dataSet.ecg[0]);
        assertArrayEquals(new int[]{60, -60}, dataSet.ecg[59]);
        // a reading without an offset takes an even share of the second
        assertArrayEquals(new int[]{40, 500}, dataSet.times[0]);
        // Sample 60's z values are 3 * 60 = 180 and 1.
        assertArrayEquals(new int[]{180, 1}, dataSet.z[59]);
    }
}
