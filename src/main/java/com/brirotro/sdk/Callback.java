package com.brirotro.sdk;

import app.listener.CallbackDefaults;

import java.util.Map;

/**
 * The result of a command. Every method has a default body (CallbackDefaults), so callers
 * override only the events they need.
 */
public interface Callback {

    default void onStart() {
        CallbackDefaults.onStart(this);
    }

    default void onComplete(Map<String, Object> data) {
        CallbackDefaults.onComplete(this, data);
    }

    default void onError(int code, String msg) {
        CallbackDefaults.onError(this, code, msg);
    }

    default void onCancel() {
        CallbackDefaults.onCancel(this);
    }
}
