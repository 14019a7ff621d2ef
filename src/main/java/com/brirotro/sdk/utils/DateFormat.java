package com.brirotro.sdk.utils;

/**
 * Date patterns for the SDK's log files.
 */
public class DateFormat {

    public static final String sPattern = "yyyy-MM-dd HH:mm:ss.SSS";
}
