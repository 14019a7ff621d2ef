package com.brirotro.sdk.common.utils;

/**
 * Byte helpers for the patch's frames. Multi-byte values are big-endian, as the patch sends them.
 */
public class ByteUtils {

    public static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    public static int byte2SignedInt(byte b) {
        return b;
    }

    /**
     * (0x01, 0x02) gives 0x0102 = 258.
     */
    public static int byte2UnsignedInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * All bytes, most significant first; more than four bytes overflow the int.
     */
    public static int byte2UnsignedInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * The four bytes of value, most significant first.
     */
    public static byte[] int2Byte(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Keeps the low 8 bits of each int, so 0xFF and -1 both give (byte) 0xFF.
     */
    public static byte[] intArray2ByteArray(int[] ints) {
        byte[] bytes = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            bytes[i] = (byte) ints[i];
        }
        return bytes;
    }

    /**
     * Upper-case hex without separators, e.g. "FFFE0B"; the inverse of stringToBytes. Null gives
     * "null".
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Hex pairs in either case, e.g. "3FFF" gives {0x3F, 0xFF}. Spaces are skipped; an odd count
     * of digits or a non-hex char throws IllegalArgumentException.
     */
    public static byte[] stringToBytes(String hex) {
        String digits = hex.replace(" ", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits: " + hex);
        }
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(digits.charAt(2 * i), 16);
            int low = Character.digit(digits.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * The bytes as the logs show them: upper-case hex pairs separated by spaces, e.g. "FF FE 0B".
     */
    public static String getRawData(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return builder.toString();
    }
}
