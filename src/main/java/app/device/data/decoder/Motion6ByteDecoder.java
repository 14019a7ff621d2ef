/*
 * Splits the array into 6-byte records of three axes. Each axis takes two bytes, low byte first,
 * and toSigned14 converts it. Trailing bytes that do not fill a record are dropped.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

/**
 * 6-bytes packet takes 14-bits for each axis.
 */
public class Motion6ByteDecoder implements Decoder {

    @Override
    public Motion[] decode(byte[] bytes) {
        int size = bytes.length / 6;
        Motion[] motionArray = new Motion[size];
        int x, y, z, base;
        for (int i = 0; i < size; i++) {
            base = i * 6;
            x = toSigned14(bytes[base + 1], bytes[base]);
            y = toSigned14(bytes[base + 3], bytes[base + 2]);
            z = toSigned14(bytes[base + 5], bytes[base + 4]);
            motionArray[i] = new Motion(x, y, z);
        }
        return motionArray;
    }

    /**
     * A high byte at or above 0x20 marks a negative value, given as -(max - value + 1), where max
     * is 0x3FFF built from the hex string. E.g. 0x3F,0xFF gives -1 and 0x20,0x00 (8192) gives
     * -8192.
     */
    public static int toSigned14(byte highByte, byte lowByte) {
        int value = ByteUtils.byte2UnsignedInt(highByte, lowByte);
        if (ByteUtils.toUnsignedInt(highByte) >= 0x20) {
            int max = ByteUtils.byte2UnsignedInt(ByteUtils.stringToBytes("3FFF"));
            value = (max - value + 1) * -1;
        }
        return value;
    }
}
