/*
 * Passes the whole array to the SDK's TimeUtils.bytes2Time and returns the result as a Long.
 */
package app.device.data.decoder;

import com.brirotro.sdk.utils.TimeUtils;

public class TimestampDecoder implements Decoder {

    @Override
    public Long decode(byte[] bytes) {
        return TimeUtils.bytes2Time(bytes);
    }
}
