package com.brirotro.sdk.utils;

/**
 * The patch's clock on the air: seconds since 1970 as 4 bytes, big-endian and unsigned.
 */
public class TimeUtils {

    public static byte[] time2Bytes(int seconds) {
        return new byte[]{(byte) (seconds >>> 24), (byte) (seconds >>> 16), (byte) (seconds >>> 8), (byte) seconds};
    }

    /**
     * The seconds in the first 4 bytes; null when there are fewer.
     */
    public static Long bytes2Time(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        return (bytes[0] & 0xFFL) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
    }
}
