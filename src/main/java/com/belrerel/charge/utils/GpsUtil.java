package com.belrerel.charge.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS状态: an app cannot switch GPS itself, only the system settings can.
 */
public class GpsUtil {

    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
