package com.brirotro.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the SDK; Gson instances are thread-safe.
 */
public class GSON {

    public static final Gson gson = new Gson();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
