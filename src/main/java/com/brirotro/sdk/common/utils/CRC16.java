package com.brirotro.sdk.common.utils;

/**
 * CRC-16/CCITT-FALSE, the check of the patch's data packets: polynomial 0x1021, initial value
 * 0xFFFF, not reflected, no final xor. "123456789" gives 0x29B1.
 */
public class CRC16 {

    public static int crc16(byte[] bytes) {
        int crc = 0xFFFF;
        if (bytes != null) {
            for (byte b : bytes) {
                crc ^= (b & 0xFF) << 8;
                for (int i = 0; i < 8; i++) {
                    crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                }
                crc &= 0xFFFF;
            }
        }
        return crc;
    }
}
