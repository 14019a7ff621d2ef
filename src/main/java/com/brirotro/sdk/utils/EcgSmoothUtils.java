package com.brirotro.sdk.utils;

/**
 * The live trace's smoothing filter: a 5-point moving average. When the packet follows the last one
 * without a gap (continuous), the window reaches back into the last samples of that packet, so the
 * trace has no step at the packet border.
 */
public class EcgSmoothUtils {

    private static final int WINDOW = 5;
    private static final float[] tail = new float[WINDOW - 1];
    private static int tailCount;

    public static synchronized float[] filterEcg(float[] ecg, boolean continuous) {
        if (!continuous) {
            tailCount = 0;
        }
        float[] joined = new float[tailCount + ecg.length];
        System.arraycopy(tail, WINDOW - 1 - tailCount, joined, 0, tailCount);
        System.arraycopy(ecg, 0, joined, tailCount, ecg.length);
        float[] smooth = new float[ecg.length];
        for (int i = 0; i < ecg.length; i++) {
            int end = tailCount + i;
            int start = Math.max(0, end - WINDOW + 1);
            float sum = 0;
            for (int j = start; j <= end; j++) {
                sum += joined[j];
            }
            smooth[i] = sum / (end - start + 1);
        }
        // the last samples of this packet start the next one's window
        int keep = Math.min(WINDOW - 1, joined.length);
        System.arraycopy(tail, keep, tail, 0, WINDOW - 1 - keep);
        System.arraycopy(joined, joined.length - keep, tail, WINDOW - 1 - keep, keep);
        tailCount = Math.min(WINDOW - 1, tailCount + ecg.length);
        return smooth;
    }
}
