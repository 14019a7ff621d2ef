package app.storage.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of names as the server stores them, and of the upload files: Base64 (no line
 * breaks) of the bytes, of the UTF-8 text for names. decode(encode(x)) gives x back.
 */
public class NameFormatter {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static String encode(String name) {
        return new String(encode(name.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
    }

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * A stored name for display: decoded, or as it is when it was never encoded (not Base64, or
     * not UTF-8 once decoded). Null stays null.
     */
    public static String format(String name) {
        if (name == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(name, Base64.NO_WRAP);
            String decoded = new String(bytes, StandardCharsets.UTF_8);
            // Text that was not UTF-8 decodes with replacement chars and does not encode back.
            return encode(decoded).equals(name.trim()) ? decoded : name;
        } catch (IllegalArgumentException e) {
            return name;
        }
    }
}
