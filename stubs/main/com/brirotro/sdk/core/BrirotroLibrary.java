/*
 * Stand-in for the patch SDK's native (JNI) library, which is not to be had: the AES-128 payload
 * cipher of encrypted patches, the battery percentage, and the blood-pressure estimate with its
 * calibration. Plain Java that computes from its input; the BP figures are not a medical algorithm.
 */
package com.brirotro.sdk.core;

import com.brirotro.sdk.dataparser.battery.Battery;
import com.brirotro.sdk.model.BatteryInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BrirotroLibrary {

    private static volatile SecretKeySpec aesKey;

    private static int sysCal;
    private static int diaCal;
    private static double hrCal;
    private static boolean calibrated;

    /**
     * The key is MD5(sn + hw) (UTF-8), whose 16 bytes make an AES-128 key.
     */
    public static void aes128_init(String sn, String hw) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((sn + hw).getBytes(StandardCharsets.UTF_8));
            aesKey = new SecretKeySpec(md5, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/ECB/NoPadding over the whole 16-byte blocks; the bytes after the last whole block stay as
     * they are.
     */
    public static byte[] aes128_Decrypt(byte[] data) {
        if (aesKey == null) {
            throw new IllegalStateException("aes128_init first");
        }
        byte[] out = data.clone();
        int blocks = data.length / 16 * 16;
        if (blocks == 0) {
            return out;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            cipher.doFinal(data, 0, blocks, out, 0);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 0..100 from the SDK's voltage table (Battery.getPercent of the volts, truncated); a finished
     * charge is 100.
     */
    public static int calculatePercentage(int mV, BatteryInfo.ChargeStatus status) {
        if (status == BatteryInfo.ChargeStatus.INCHARGING_COMPLETE) {
            return 100;
        }
        return (int) (Battery.getPercent(mV / 1000.0) * 100);
    }

    /**
     * Keeps the cuff values and the heart rate of the calibration minute. The accelerometer and the
     * profile (age, gender, ethnicity, height, weight) are taken and not used by this stand-in.
     */
    public static synchronized void estimate_init_calibrate(int[][] ecg, int[][] times, int[][] x, int[][] y, int[][] z,
                                                            int sys, int dia, int age, int gender, int ethnicity,
                                                            int height, int weight) {
        sysCal = sys;
        diaCal = dia;
        hrCal = heartRate(ecg, times);
        calibrated = true;
    }

    /**
     * {sys, dia} = {sysCal + 0.5 * (HR - HRcal), diaCal + 0.25 * (HR - HRcal)}, rounded, where HR
     * and HRcal are the heart rates (bpm) of this minute's and the calibration's ECG; HR - HRcal is
     * 0 when either has fewer than two beats. {0, 0} before any calibration.
     */
    public static synchronized int[] estimate_bp(int[][] ecg, int[][] times, int[][] x, int[][] y, int[][] z) {
        if (!calibrated) {
            return new int[]{0, 0};
        }
        double hr = heartRate(ecg, times);
        double delta = Double.isNaN(hr) || Double.isNaN(hrCal) ? 0 : hr - hrCal;
        return new int[]{(int) Math.round(sysCal + 0.5 * delta), (int) Math.round(diaCal + 0.25 * delta)};
    }

    /**
     * Beats per minute in the ECG rows, NaN for fewer than two beats. Row i is one packet lasting
     * the sum of times[i] (ms; 1000 when that is 0) with its samples evenly spread over it. A beat
     * is a local maximum at or above mean + 0.6 * (max - mean), at least 250 ms after the last one.
     */
    private static double heartRate(int[][] ecg, int[][] times) {
        int n = 0;
        long sum = 0;
        int max = Integer.MIN_VALUE;
        for (int[] row : ecg) {
            for (int v : row) {
                sum += v;
                max = Math.max(max, v);
            }
            n += row.length;
        }
        if (n < 3) {
            return Double.NaN;
        }
        double[] t = new double[n];
        int[] v = new int[n];
        double start = 0;
        int k = 0;
        for (int i = 0; i < ecg.length; i++) {
            long duration = 0;
            for (int dt : times[i]) {
                duration += dt;
            }
            if (duration == 0) {
                duration = 1000;
            }
            for (int j = 0; j < ecg[i].length; j++, k++) {
                t[k] = start + (double) duration * j / ecg[i].length;
                v[k] = ecg[i][j];
            }
            start += duration;
        }
        double mean = (double) sum / n;
        double threshold = mean + 0.6 * (max - mean);
        int beats = 0;
        double first = 0;
        double last = 0;
        for (int i = 1; i < n - 1; i++) {
            if (v[i] >= threshold && v[i] > mean && v[i] >= v[i - 1] && v[i] > v[i + 1]
                    && (beats == 0 || t[i] - last >= 250)) {
                if (beats == 0) {
                    first = t[i];
                }
                last = t[i];
                beats++;
            }
        }
        return beats < 2 ? Double.NaN : 60000.0 * (beats - 1) / (last - first);
    }
}
