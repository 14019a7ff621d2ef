package com.brirotro.sdk.model.common;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Content comparison of extras maps.
 */
public interface DataComparable {

    /**
     * Values compare by content, arrays included (ecg, acc, ...). A key mapped to null equals an
     * absent key, as getData reads both as missing.
     */
    default boolean isMapEquals(Map<String, Object> map1, Map<String, Object> map2) {
        if (map1 == map2) {
            return true;
        }
        if (map1 == null || map2 == null) {
            return false;
        }
        Set<String> keys = new HashSet<>(map1.keySet());
        keys.addAll(map2.keySet());
        for (String key : keys) {
            if (!Objects.deepEquals(map1.get(key), map2.get(key))) {
                return false;
            }
        }
        return true;
    }
}
