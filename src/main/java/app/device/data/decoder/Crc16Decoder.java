/*
 * Returns the SDK's CRC16 computed over the whole array.
 */
package app.device.data.decoder;

import com.brirotro.sdk.common.utils.CRC16;

public class Crc16Decoder implements Decoder {

    @Override
    public Integer decode(byte[] bytes) {
        return CRC16.crc16(bytes);
    }
}
