/*
 * Reads the device IMEI through TelephonyManager. It falls back to "unknown" when the service is
 * missing, returns null or empty, or anything throws, such as Utils.getContext() before init or a
 * SecurityException without phone-state permission.
 */
package com.belrerel.appadvplatclient.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ClientInfoUtils {
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getImei() {
        String imei = "unknown";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getImei() != null) {
                imei = tm.getImei();
            }
            if (TextUtils.isEmpty(imei)) {
                imei = "unknown";
            }
        } catch (Exception e) {

        }
        return imei;
    }
}
