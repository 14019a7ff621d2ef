/*
 * Passes the whole array to ByteUtils.byte2UnsignedInt and returns the result as an Integer.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.ByteUtils;

public class UnsignedBytesDecoder implements Decoder {
    @Override
    public Integer decode(byte[] bytes) {
        return ByteUtils.byte2UnsignedInt(bytes);
    }
}
