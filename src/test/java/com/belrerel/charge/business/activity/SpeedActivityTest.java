/*
 * Exercises the speed-up screen by feeding it battery broadcasts and driving its main looper by
 * hand. battery() posts a level and a plug state, then idles the looper so registered receivers
 * run before any assertion. waitShown() polls for the result view while a run proceeds, and
 * bigSteps() shortens that run through reflection. The tests check the battery icon and estimate
 * text, the preferences a finished speed-up writes, and that a back press finishes both this
 * screen and a ProtectActivity built alongside it.
 */
package com.belrerel.charge.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.common.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {

    static void battery(android.content.Context context, int level, int plugged) {
        // EXTRA_SCALE is fixed at 100, so the level reads directly as a percent; a plugged value
        // of 0 means not plugged.
        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the view shows, for a few seconds at most. */
    static void waitShown(View view) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds; the loop then returns without failing,
        // and the caller's own assertions report a timeout.
        for (int i = 0; i < 300 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Fewer, larger progress ticks, so a run's four steps take well under a second. */
    static void bigSteps(Object activity, String field) throws Exception {
        // getDeclaredField looks only at fields declared by the runtime class itself, so the named
        // field must be declared on SpeedActivity and not on a superclass.
        Field step = activity.getClass().getDeclaredField(field);
        step.setAccessible(true);
        step.setInt(activity, 50);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void batteryLevelShowsIconBandAndEstimate() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        battery(activity, 47, 0);
        ImageView icon = activity.findViewById(R.id.battery_image);
        assertEquals(R.drawable.zz_0, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The expected 2.65 hours equals the 53 missing points at level 47 divided by 20, the same
        // divisor the speed-up test uses for its unaccelerated time.
        assertEquals("未加速,普通状态预计2.65小时充满", text(activity, R.id.text_estimate_charge_time));
        assertEquals(47, PreferenceHelper.getInt(activity, "currentbattery", 0));
    }

    @Test
    public void speedUpRunWalksFourStepsToResult() throws Exception {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        bigSteps(activity, "speedStep");
        battery(activity, 60, BatteryManager.BATTERY_PLUGGED_AC);
        // Seeding 10 saved minutes checks that a run adds to the stored total instead of
        // overwriting it.
        PreferenceHelper.putInt(activity, "speedtime", 10);

        activity.findViewById(R.id.speed_button).performClick();
        waitShown(activity.findViewById(R.id.speed_result_container));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.speed_result_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.speed_progress_container).getVisibility());
        assertEquals("accelerated program is running..", text(activity, R.id.text_speed_tip));
        assertEquals("100%", text(activity, R.id.text_speed_progress));
        int percent = PreferenceHelper.getInt(activity, "speedupprecent", 0);
        assertTrue(percent >= 20 && percent <= 50);
        // Recomputes the saving from the random percent the activity stored. At level 60, 40
        // points remain: 40 / 20 = 2.0 hours unaccelerated, and 40 / (20 × (1 + percent/100))
        // hours accelerated. With percent 25 that is 1.6 hours, so (2.0 − 1.6) × 60 gives about 24
        // minutes after the int cast, and the total becomes about 34.
        float remain = 40 / (20.0f * (percent / 100f + 1));
        int minutes = (int) ((2.0f - remain) * 60);
        assertEquals(10 + minutes, PreferenceHelper.getInt(activity, "speedtime", 0));
        assertEquals("已累计为您节省充电时间：" + (10 + minutes) + "分钟", text(activity, R.id.text_saved_time));
        assertEquals(1, PreferenceHelper.getInt(activity, "speeding", 0));
    }

    @Test
    public void backOnSpeedUpAndProtectExitsThroughAppManager() {
        SpeedActivity speed = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // Building ProtectActivity after SpeedActivity leaves both alive, so the back press below
        // can be seen to finish the other screen too.
        ProtectActivity protect = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        assertTrue(protect.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(speed.isFinishing());
        assertTrue(protect.isFinishing());

        // A fresh SpeedActivity with nothing else open must also consume the back key and finish
        // itself.
        SpeedActivity again = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        assertTrue(again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(again.isFinishing());
    }
}
