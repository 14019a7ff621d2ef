/*
 * Turns each byte into an unsigned value and marks 0xFF as a missing reading (-1).
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.log.LogUtils;

public class RwlDecoder implements Decoder {

    public static final String TAG = "RWLParser";

    @Override
    public int[] decode(byte[] bytes) {
        int size = bytes.length;
        int[] rwls = new int[size];
        int rwl;
        for (int i = 0; i < size; i++) {
            rwl = (bytes[i] & 0xFF);
            if (rwl == 0xFF) {
                rwl = -1;
            }
            rwls[i] = rwl;
        }
        // A value right after a -1 is also set to -1 and logged. The change carries forward, so
        // once a value is missing all later ones are too, e.g. [10, 0xFF, 20, 30] becomes [10, -1,
        // -1, -1].
        for (int i = 1; i < rwls.length; i++) {
            if (rwls[i - 1] < 0) {
                if (rwls[i] >= 0) {
                    LogUtils.e(TAG, "error rwl: " + rwls[i]);
                    rwls[i] = -1;
                }
            }
        }
        return rwls;
    }
}
