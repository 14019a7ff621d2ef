/*
 * Decodes a batch of accelerometer readings that carry per-sample time bytes. It checks that the
 * number of 6-byte records matches the time bytes and that the declared count is within range,
 * then builds that many timed Motion values with Motion6ByteDecoder's 14-bit conversion. Any null
 * input or failed check returns null.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Motion;

public class AccParser {

    public static final String TAG = "ACCParser_2Bytes_DynamicLength";

    public static Motion[] parseAcc(byte[] rawAcc, byte[] rawAccLen, byte[] acc_time) {
        Motion[] data;
        if (rawAcc == null || rawAccLen == null || acc_time == null) {
            LogUtils.e(TAG, "NPE accBytes/acc_length/acc_times");
            return null;
        }
        // The declared count is read from two bytes, first byte high, e.g. 0x00,0x05 gives 5.
        int accLength = ByteUtils.byte2UnsignedInt(rawAccLen[0], rawAccLen[1]);
        // E.g. 30 acc bytes with 5 time bytes passes for accLength up to 5; 31 bytes also passes,
        // because 31 / 6 is 5.
        if (rawAcc.length / 6 != acc_time.length || accLength > acc_time.length) {
            LogUtils.e(TAG, "error accBytes.length = " + rawAcc.length + ", acc_times.length = " + acc_time.length + ", accLength = " + accLength);
            return null;
        }
        int[] ts = new int[acc_time.length];
        for (int i = 0; i < ts.length; i++) {
            ts[i] = ByteUtils.toUnsignedInt(acc_time[i]);
        }
        int x, y, z, base;
        data = new Motion[accLength];
        for (int i = 0; i < accLength; i++) {
            base = i * 6;
            // Each axis takes two bytes, low byte first in the record.
            x = Motion6ByteDecoder.toSigned14(rawAcc[base + 1], rawAcc[base]);
            y = Motion6ByteDecoder.toSigned14(rawAcc[base + 3], rawAcc[base + 2]);
            z = Motion6ByteDecoder.toSigned14(rawAcc[base + 5], rawAcc[base + 4]);
            data[i] = new Motion(x, y, z, ts[i]);
        }
        return data;
    }
}
