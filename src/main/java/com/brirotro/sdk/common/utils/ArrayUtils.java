package com.brirotro.sdk.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Array helpers of the SDK (commons-lang3 has its own ArrayUtils).
 */
public class ArrayUtils {

    /**
     * Cuts the array into pieces of size chars, in order; the last piece holds the rest, e.g. 30
     * chars in pieces of 14 give 14, 14 and 2.
     */
    public static List<char[]> spliceArrays(char[] array, int size) {
        List<char[]> pieces = new ArrayList<>();
        for (int start = 0; start < array.length; start += size) {
            char[] piece = new char[Math.min(size, array.length - start)];
            System.arraycopy(array, start, piece, 0, piece.length);
            pieces.add(piece);
        }
        return pieces;
    }
}
