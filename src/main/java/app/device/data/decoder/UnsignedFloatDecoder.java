/*
 * Reads the first two bytes as an unsigned 16-bit value and widens it to float, e.g. 0x01,0x00
 * gives 256.0.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UnsignedFloatDecoder implements Decoder {

    @Override
    public Float decode(byte[] bytes) {
        return 1.0f * ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]);
    }
}
