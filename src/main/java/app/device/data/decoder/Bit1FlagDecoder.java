/*
 * Reads the lowest bit of the first byte as a Boolean flag.
 */
package app.device.data.decoder;

public class Bit1FlagDecoder implements Decoder {

    @Override
    public Boolean decode(byte[] bytes) {
        return (bytes[0] & 0b1) == 0b1;
    }
}
