/*
 * Reads the first two bytes as an unsigned value, high byte first, and keeps the remainder mod
 * 1000, e.g. 0x04,0xB0 = 1200 gives 200.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;

public class MillisDecoder implements Decoder {

    @Override
    public Integer decode(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]) % 1000;
    }
}
