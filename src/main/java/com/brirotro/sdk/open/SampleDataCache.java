/*
 * Holds up to sixty SampleData entries, oldest first, and turns a full window into a DataSet of
 * five parallel per-sample arrays for the native estimator. BPManager builds a fresh cache for
 * each run, fills it with addDataList and calls getDataSet once. A cache can be cloned, so a copy
 * can keep its own list while the original changes.
 */
package com.brirotro.sdk.open;

import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.SampleData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SampleDataCache implements Serializable {

    public volatile CopyOnWriteArrayList<SampleData> samples;

    public static final int SIZE = 60;

    public SampleDataCache() {
        samples = new CopyOnWriteArrayList<>();
    }

    public void addData(SampleData... data) {
        addDataList(Arrays.asList(data));
    }

    /**
     * Appends every entry, then trims from the front down to SIZE; e.g. 50 stored plus 15 added
     * gives 65, and the first five are dropped. Below SIZE, nothing is trimmed.
     */
    public synchronized void addDataList(List<SampleData> data) {
        synchronized (samples) {
            samples.addAll(data);
            if (samples.size() < SIZE) {
                return;
            }
            while (samples.size() > SIZE) {
                samples.remove(0);
            }
        }
    }

    public void clear() {
        samples.clear();
    }

    @Override
    public SampleDataCache clone() {
        SampleDataCache cache = new SampleDataCache();
        cache.samples = (CopyOnWriteArrayList<SampleData>) samples.clone();
        return cache;
    }

    /**
     * Returns null when fewer than SIZE entries are stored, or when any sample lacks its motion
     * array or holds the wrong types, because the catch swallows the exception. Row i of every
     * array comes from sample i, and the ECG rows reuse each sample's own array.
     */
    public DataSet getDataSet() {
        if (getListSize() < SIZE) {
            return null;
        } else {

            DataSet dataSet = new DataSet();
            int[][] ecg = new int[SIZE][];
            int[][] times = new int[SIZE][];
            int[][] x = new int[SIZE][];
            int[][] y = new int[SIZE][];
            int[][] z = new int[SIZE][];

            try {
                for (int i = 0; i < SIZE; i++) {
                    SampleData sampleData = samples.get(i);
                    int[] ecgItem = (int[]) sampleData.getData("ecg");
                    Motion[] motionItem = (Motion[]) sampleData.getData("acc");
                    ecg[i] = ecgItem;
                    times[i] = new int[motionItem.length];
                    x[i] = new int[motionItem.length];
                    y[i] = new int[motionItem.length];
                    z[i] = new int[motionItem.length];
                    for (int j = 0; j < motionItem.length; j++) {
                        // A reading without an offset gets an even share of one second, using
                        // integer division; e.g. 25 readings give 40 each, and 30 readings give
                        // 33.
                        times[i][j] = motionItem[j].getOffset() == null ? 1000 / motionItem.length : motionItem[j].getOffset();
                        x[i][j] = motionItem[j].getX();
                        y[i][j] = motionItem[j].getY();
                        z[i][j] = motionItem[j].getZ();
                    }
                }
                dataSet.ecg = ecg;
                dataSet.times = times;
                dataSet.x = x;
                dataSet.y = y;
                dataSet.z = z;
                return dataSet;
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return null;
    }

    public int getListSize() {
        return samples.size();
    }

    public CopyOnWriteArrayList<SampleData> getSampleDataList() {
        return samples;
    }
}
