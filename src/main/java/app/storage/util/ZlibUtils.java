/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip, using the zlib
 * wrapper and the default compression level. Both directions drain output through a 1 KB buffer
 * into a stream that grows as needed. On any exception they return the input array unchanged, so a
 * failed call and a successful one return the same type.
 */
package app.storage.util;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ZlibUtils {
    public static final ZlibUtils INSTANCE = new ZlibUtils();

    private ZlibUtils() {
    }

    @NotNull
    @JvmStatic
    public static final byte[] deflate(@NotNull byte[] data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Deflater deflater = new Deflater();
        deflater.reset();
        deflater.setInput(data);
        // finish marks the end of input, so the loop below can run until finished() instead of
        // waiting for more input.
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

        byte[] result;
        try {
            byte[] buf = new byte[1024];

            while (!deflater.finished()) {
                int i = deflater.deflate(buf);
                bos.write(buf, 0, i);
            }

            result = bos.toByteArray();
            Intrinsics.checkExpressionValueIsNotNull(result, "bos.toByteArray()");
        } catch (Exception e) {
            e.printStackTrace();
            result = data;
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // end frees the native zlib memory right away instead of leaving it until the object is
        // collected.
        deflater.end();
        return result;
    }

    @NotNull
    @JvmStatic
    public static final byte[] inflate(@NotNull byte[] data) {
        Intrinsics.checkParameterIsNotNull(data, "data");

        Inflater inflater = new Inflater();
        inflater.reset();
        inflater.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length);

        byte[] result;
        try {
            byte[] buf = new byte[1024];

            while (!inflater.finished()) {
                // Corrupt data makes inflate throw DataFormatException, which is caught below. An
                // empty array breaks out on the first pass and gives an empty result.
                int i = inflater.inflate(buf);
                // Truncated or empty input: no more progress is possible
                if (i == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, i);
            }

            // After a break on truncated input, this holds whatever was decoded up to that point.
            result = bos.toByteArray();
            Intrinsics.checkExpressionValueIsNotNull(result, "bos.toByteArray()");

        } catch (Exception e) {
            e.printStackTrace();
            result = data;
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        inflater.end();
        return result;
    }
}
