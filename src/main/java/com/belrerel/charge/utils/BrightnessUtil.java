package com.belrerel.charge.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度: the system brightness (0-255) and its mode (0 manual, 1 automatic).
 */
public class BrightnessUtil {

    public static int getSystemBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getSystemBrightnessMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Writes the mode and level to the system settings and applies the level to the activity's
     * window. Returns false when the app may not write system settings.
     */
    public static boolean saveBrightness(Activity activity, int brightness, int mode) {
        ContentResolver resolver = activity.getContentResolver();
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (SecurityException e) {
            return false;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        activity.getWindow().setAttributes(lp);
        return true;
    }
}
