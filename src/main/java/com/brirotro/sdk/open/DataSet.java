package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.ListUtils;

import java.io.Serializable;

/**
 * One minute of samples as the BP estimate takes them: a row per SampleData, the ECG, and the
 * accelerometer's sample times (ms) and x, y, z. Serializable because the calibration minute is
 * cached per person.
 */
public class DataSet implements Serializable {
    public int[][] ecg;
    public int[][] times;
    public int[][] x;
    public int[][] y;
    public int[][] z;

    public boolean isEmpty() {
        return ListUtils.isEmpty(ecg) || ListUtils.isEmpty(times)
                || ListUtils.isEmpty(x) || ListUtils.isEmpty(y) || ListUtils.isEmpty(z);
    }
}
