/*
 * Reports whether location is on, so callers can tell why an older-Android scan finds nothing.
 */
package com.brirotro.sdk.common.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * BLE scans before Android 12 return no results while location is off.
 */
public class GPSUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, location counts as off.
        if (manager == null) {
            return false;
        }
        // From Android 9 the single system location switch is read; before that, either the GPS or
        // the network provider being on counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
