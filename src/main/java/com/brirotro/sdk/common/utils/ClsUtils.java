package com.brirotro.sdk.common.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Reflection on BluetoothDevice for calls the public API does not offer on every Android version.
 */
public class ClsUtils {

    /**
     * Answers a PIN pairing request with the given PIN through BluetoothDevice.setPin(byte[]).
     * Reflection failures are thrown to the caller.
     */
    public static boolean setPin(Class<?> btClass, BluetoothDevice btDevice, String pin) throws Exception {
        Method setPin = btClass.getMethod("setPin", byte[].class);
        Object done = setPin.invoke(btDevice, new Object[]{pin.getBytes()});
        return Boolean.TRUE.equals(done);
    }
}
