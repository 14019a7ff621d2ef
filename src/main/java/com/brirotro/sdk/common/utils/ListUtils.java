package com.brirotro.sdk.common.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Only the outer array is checked: new int[][]{null} has one entry and is not empty.
     */
    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A new mutable list on each call, so callers may add to it.
     */
    public static <T> List<T> getEmptyList() {
        return new ArrayList<>();
    }
}
