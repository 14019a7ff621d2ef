/*
 * Reads the second-lowest bit (mask 0b10) of the first byte as a Boolean flag.
 */
package app.device.data.decoder;

public class Bit2FlagDecoder implements Decoder {

    @Override
    public Boolean decode(byte[] bytes) {
        return (bytes[0] & 0b10) == 0b10;
    }

}
