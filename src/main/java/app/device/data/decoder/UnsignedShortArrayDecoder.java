/*
 * Reads byte pairs, high byte first, as unsigned ints from 0 to 65535, e.g. 0xFF,0xFE gives 65534;
 * an odd last byte is ignored.
 */
package app.device.data.decoder;

public class UnsignedShortArrayDecoder implements Decoder {
    @Override
    public int[] decode(byte[] bytes) {
        int size = bytes.length / 2;
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            data[i] = ((bytes[2 * i] & 0xFF) << 8) | ((bytes[2 * i + 1]) & 0xFF);
        }
        return data;
    }

}
