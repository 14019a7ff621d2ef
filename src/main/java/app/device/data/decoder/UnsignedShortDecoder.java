/*
 * Returns the first two bytes as one unsigned 16-bit value; any later bytes are ignored.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UnsignedShortDecoder implements Decoder {
    @Override
    public Integer decode(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes[0], bytes[1]);
    }
}
