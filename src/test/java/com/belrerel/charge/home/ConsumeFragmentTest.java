/*
 * Tests the battery-consumption page and the optimize screen it opens. Sticky discharging
 * broadcasts feed ConsumeFragment, hosted in a bare FragmentActivity, and the page's percent,
 * remaining-time text, background and optimize-button state are read back. A second test installs
 * two packages, follows the optimize click into PowerOptimizeActivity with the captured intent,
 * and runs its optimization to the result view.
 */
package com.belrerel.charge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.opt.PowerOptimizeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConsumeFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @After
    public void tearDown() {
        // Both tests call host(), so controller is always set when this runs.
        controller.pause().stop().destroy();
    }

    private void host() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ConsumeFragment.newInstance()).commitNow();
    }

    private void discharging(int level) {
        // The broadcast is sticky, so a page hosted afterwards receives this level when it
        // registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dischargingShowsPercentTimeAndLowBatteryLook() {
        discharging(50);
        host();
        assertEquals("50%", text(activity.getWindow().getDecorView(), R.id.tv_percent));
        String time = text(activity.getWindow().getDecorView(), R.id.tv_time);
        // The text splits on spaces into hours, unit, minutes and unit, so "8 小时 20 分钟" counts as
        // 8 × 60 + 20 = 500 minutes.
        String[] parts = time.split(" ");
        int minutes = Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[2]);
        // Only a range is checked: 450 to 580 minutes for 50%, about 9 to 11.6 minutes per point.
        assertTrue(time, minutes >= 450 && minutes <= 580 && time.endsWith(" 分钟"));
        View consume = activity.findViewById(R.id.rl_consume);
        assertEquals(R.drawable.bg_consume, shadowOf(consume.getBackground()).getCreatedFromResId());
        assertFalse(activity.findViewById(R.id.tv_opt).isSelected());

        // At 20% the same page switches to the low background and marks the optimize button
        // selected.
        discharging(20);
        assertEquals("20%", text(activity.getWindow().getDecorView(), R.id.tv_percent));
        assertEquals(R.drawable.bg_consume_low, shadowOf(consume.getBackground()).getCreatedFromResId());
        assertTrue(activity.findViewById(R.id.tv_opt).isSelected());
    }

    @Test
    public void optimizeButtonOpensPowerOptimizeWhichReachesTheResult() {
        // Two installed packages with application info; the optimize screen then shows a count of
        // 2.
        for (String pkg : new String[]{"com.example.music", "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        discharging(15);
        host();
        activity.findViewById(R.id.tv_opt).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PowerOptimizeActivity.class.getName(), started.getComponent().getClassName());

        // Building the optimize activity from the captured intent passes it whatever extras the
        // click set.
        PowerOptimizeActivity optimize = Robolectric.buildActivity(PowerOptimizeActivity.class, started).setup().get();
        View root = optimize.getWindow().getDecorView();
        assertEquals("2", text(root, R.id.tv_count));
        // Six minutes for the two apps found.
        assertEquals("优化后可延长待机 6 分钟", text(root, R.id.tv_save_time));
        optimize.findViewById(R.id.tv_optimize).performClick();
        // Two seconds of main-looper time let the delayed work started by the optimize click
        // finish before the result view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, optimize.findViewById(R.id.sv_result).getVisibility());
        assertEquals(View.GONE, optimize.findViewById(R.id.rl_title).getVisibility());
        assertEquals("6 分钟", text(root, R.id.tv_finish_save_time));
        assertEquals("已优化 2 个耗电应用，延长了待机时间", text(root, R.id.tv_save_tip));
        // The container with id fl_gdt_container stays GONE on the result screen here.
        assertEquals(View.GONE, optimize.findViewById(R.id.fl_gdt_container).getVisibility());
    }
}
