package com.brirotro.sdk.common.utils;

public class CharUtils {

    /**
     * True when every char is 7-bit ASCII (0 to 127). Null is not an ASCII string; "" is.
     */
    public static boolean isASCIIString(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
