package internal.ble.core.pair;

/**
 * The pairing PIN of a patch, from its advertised name: the last six digits in the name (the
 * patch's number ends it), zero-filled on the left, e.g. "Brirotro_ECG_0001" gives "000001".
 */
public class PinGenerator {

    public static final int PIN_LENGTH = 6;

    public static String toPin(String name) {
        StringBuilder digits = new StringBuilder();
        if (name != null) {
            for (int i = name.length() - 1; i >= 0 && digits.length() < PIN_LENGTH; i--) {
                char c = name.charAt(i);
                if (c >= '0' && c <= '9') {
                    digits.insert(0, c);
                }
            }
        }
        while (digits.length() < PIN_LENGTH) {
            digits.insert(0, '0');
        }
        return digits.toString();
    }
}
