/*
 * Checks that a SampleData survives its two JSON forms. The first is toFullString, read back
 * through Gson into DataJsonConverter.DataFormated and then the SampleData constructor. The second
 * is plain Gson with a DataDeserializer registered. Also checks that equals compares the extras by
 * content, arrays included, and that toString leaves the arrays out. sample() builds the same
 * filled sample on each call.
 */
package com.brirotro.sdk.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.common.DataDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class SampleDataJsonTest {

    private static SampleData sample() {
        SampleData data = new SampleData();
        data.setId(7);
        data.setDeviceID("C0:11:22:33:44:55");
        data.setDeviceName("Brirotro_ECG_01");
        data.setDeviceModel(DeviceModel.VV330);
        data.setTime(1700000000000L);
        data.putData("time", 1700000000000L);
        data.setEcg(new int[]{1888, -20, 3776});
        // The second Motion carries a fourth value, its time offset 40, which both round trips
        // must keep; the first has none.
        data.setAcc(new Motion[]{new Motion(1, -2, 3), new Motion(4, 5, -6, 40)});
        data.setHR(72);
        data.setLeadOn(true);
        data.setFlash(false);
        data.setMagnification(3776);
        data.setAverageRR(0.83f);
        return data;
    }

    @Test
    public void fullJsonReadsBackIntoAnEqualSample() {
        SampleData data = sample();
        String json = data.toFullString();
        // The JSON is parsed into the DataFormated holder first, and SampleData(DataFormated)
        // rebuilds the fields and extras from it.
        SampleData back = new SampleData(new Gson().fromJson(json, DataJsonConverter.DataFormated.class));

        assertEquals(data, back);
        assertArrayEquals(new int[]{1888, -20, 3776}, back.getECG());
        assertEquals(Integer.valueOf(40), back.getACC()[1].getOffset());
        assertEquals(Long.valueOf(1700000000000L), back.getTime());

        // The log form leaves the arrays out but keeps the readings.
        String simple = data.toString();
        assertFalse(simple.contains("ecg"));
        assertFalse(simple.contains("acc"));
        assertTrue(simple.contains("\"HR\":72"));
    }

    @Test
    public void gsonFormReadsBackWithTypedExtras() {
        SampleData data = sample();
        // Without this deserializer Gson would read Object-typed extras as doubles, lists and
        // maps; with it they come back as int[], Motion[] and Long.
        Gson gson = new GsonBuilder().registerTypeAdapter(SampleData.class, new DataDeserializer()).create();
        SampleData back = gson.fromJson(gson.toJson(data), SampleData.class);

        assertEquals(data, back);
        assertTrue(back.getData("ecg") instanceof int[]);
        assertTrue(back.getData("acc") instanceof Motion[]);
        assertEquals(Long.valueOf(1700000000000L), back.getData("time"));
        assertEquals(Integer.valueOf(72), back.getHR());
        // Typed extras still pass putData's check.
        back.addECG(5);
        assertEquals(4, back.getECG().length);
    }

    @Test
    public void extrasCompareByContentAndNullMeansAbsent() {
        SampleData a = sample();
        SampleData b = sample();
        b.putData("temperature", null);
        assertEquals(a, b);
        // A one-unit change in the last ECG value breaks equality, so the arrays are compared
        // element by element.
        b.setEcg(new int[]{1888, -20, 3775});
        assertNotEquals(a, b);
        b.setEcg(new int[]{1888, -20, 3776});
        // With the ECG restored, changing only the second Motion's offset from 40 to 41 breaks
        // equality again, so Motion contents count too.
        b.setAcc(new Motion[]{new Motion(1, -2, 3), new Motion(4, 5, -6, 41)});
        assertNotEquals(a, b);
    }
}
