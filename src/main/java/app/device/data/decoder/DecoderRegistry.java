/*
 * Maps string keys to Decoder instances so that a field can be decoded by name; registering an
 * existing key replaces its decoder.
 */
package app.device.data.decoder;

import java.util.HashMap;
import java.util.Map;

public class DecoderRegistry {

    public Map<String, Decoder> decoderHashMap = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T decode(String key, byte[] rawData) {
        Decoder decoder = decoderHashMap.get(key);
        if (decoder != null) {
            return (T) decoder.decode(rawData);
        }
        return null;
    }

    public void unregister(String key) {
        decoderHashMap.remove(key);
    }

    public void register(String key, Decoder decoder) {
        decoderHashMap.put(key, decoder);
    }

}
