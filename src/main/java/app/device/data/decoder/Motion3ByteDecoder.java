/*
 * Splits the array into 3-byte groups and uses one signed Java byte per axis (x, y, z). A trailing
 * partial group is ignored, e.g. 7 bytes give 2 Motions.
 */
package app.device.data.decoder;

import com.brirotro.sdk.model.Motion;

/**
 * 3-bytes packet takes 8-bits for each axis.
 */
public class Motion3ByteDecoder implements Decoder {

    @Override
    public Motion[] decode(byte[] bytes) {
        int size = bytes.length / 3;
        Motion[] motionArray = new Motion[size];
        for (int i = 0; i < size; i++) {
            int base = i * 3;
            motionArray[i] = new Motion(
                    bytes[base],
                    bytes[base + 1],
                    bytes[base + 2]
            );
        }
        return motionArray;
    }
}
