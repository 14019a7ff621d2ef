/*
 * Turns a byte slice into a decoded value; each implementation picks the runtime type it returns.
 */
package app.device.data.decoder;

public interface Decoder {

    Object decode(byte[] bytes);

}
