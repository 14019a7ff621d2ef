package com.brirotro.sdk.common.utils;

/**
 * Compares dotted numeric versions such as "1.2.1.0027", part by part as numbers.
 */
public class VersionUtils {

    /**
     * Negative, zero or positive as v1 is older than, the same as or newer than v2. A missing part
     * counts as 0 and only the digits of a part count, so "1.2" equals "1.2.0" and "v1.2" equals
     * "1.2"; a null version counts as "0".
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1 == null ? new String[0] : v1.split("\\.");
        String[] parts2 = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long n1 = i < parts1.length ? number(parts1[i]) : 0;
            long n2 = i < parts2.length ? number(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
