/*
 * Reads 2-byte pairs, high byte first, as signed 16-bit ints; an odd trailing byte is dropped.
 */
package app.device.data.decoder;

public class SignedShortArrayDecoder implements Decoder {
    @Override
    public int[] decode(byte[] bytes) {
        int size = bytes.length / 2;
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            data[i] = toSigned16(bytes[2 * i], bytes[2 * i + 1]);
        }
        return data;
    }

    /**
     * Values above 32767 become negative by subtracting 0x10000, e.g. 0xFF,0xFE = 65534 gives -2.
     */
    public static int toSigned16(byte high, byte low) {
        int value = (high & 0xff) << 8;
        value = value | (low & 0xff);
        if (value > Short.MAX_VALUE) {
            value = value - 0x10000;
        }
        return value;
    }

}
