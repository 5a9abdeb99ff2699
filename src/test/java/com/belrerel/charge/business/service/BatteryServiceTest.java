/*
 * Creates the battery service, sends battery broadcasts into the application context and counts
 * the posted notifications, showing that the low-battery notice follows the "lowbatterynotify"
 * preference. The helper idles the main looper after each broadcast, so the service's receiver has
 * handled it before the assertions run.
 */
package com.belrerel.charge.business.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.belrerel.charge.common.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {

    private static void battery(Context context, int level) {
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lowBatteryNoticeFollowsTheSetting() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(BatteryService.class).create();

        // 1 is the value the settings checkbox stores when unchecked. With it, a 15% level posts
        // nothing, although the service still records the level and sets chargeflag.
        PreferenceHelper.putInt(app, "lowbatterynotify", 1);
        battery(app, 15);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(15, PreferenceHelper.getInt(app, "currentbattery", 0));
        assertEquals(1, PreferenceHelper.getInt(app, "chargeflag", 0));

        PreferenceHelper.putInt(app, "lowbatterynotify", 0);
        // After the setting changes to 0, the level first rises to 30 and then drops to 14; the
        // single notification counted is posted in this phase, not for the earlier 15.
        battery(app, 30);
        battery(app, 14);
        assertEquals(1, shadowOf(manager).size());
    }
}
