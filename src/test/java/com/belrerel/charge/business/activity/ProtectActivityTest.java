/*
 * Tests of the charge protection screen: buying protection minutes with the offer wall's points,
 * and the protection run that starts when charging with minutes left. Points are written into
 * PointsManager's private field by reflection and reset to 0 after each test. Protection state is
 * read back from the protecttime, protectflag and protecting preferences. The charging case uses
 * SpeedActivityTest's helpers to enlarge the progress steps, send a battery state and wait for the
 * done panel.
 */
package com.belrerel.charge.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.BatteryManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.common.util.PreferenceHelper;

import net.garnotia.android.os.PointsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ProtectActivityTest {

    /** The offer wall's balance, as only a test sets it. */
    private static void setPoints(int points) throws Exception {
        // Reflection is used because the field is private. The instance comes from getInstance for
        // the test application, so the activity reads the same balance.
        Field field = PointsManager.class.getDeclaredField("points");
        field.setAccessible(true);
        field.setInt(PointsManager.getInstance(RuntimeEnvironment.getApplication()), points);
    }

    @After
    public void resetPoints() throws Exception {
        setPoints(0);
    }

    private static String text(ProtectActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutPointsAsksForPoints() {
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        // With 0 points the click shows the dialog and stores no protection time.
        activity.findViewById(R.id.add_time_layout).performClick();
        assertEquals("您的积分不足100，请先获取积分！",
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, PreferenceHelper.getInt(activity, "protecttime", 0));
    }

    @Test
    public void hundredPointsBuy1200Minutes() throws Exception {
        // Exactly 100 points are enough for one purchase, which adds 1200 minutes to an empty time
        // balance.
        setPoints(100);
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        activity.findViewById(R.id.add_time_layout).performClick();
        assertEquals(1200, PreferenceHelper.getInt(activity, "protecttime", 0));
        // The label and the toast both show the new total.
        assertEquals("充电保护剩余保护时间：1200分钟", text(activity, R.id.text_protect_time));
        assertEquals("添加保护时间：1200分钟", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chargingWithTimeLeftRunsProtectionSteps() throws Exception {
        ProtectActivity activity = Robolectric.buildActivity(ProtectActivity.class).setup().get();
        // Large progress steps let the run finish within the wait, and they are set before the
        // battery change starts the run.
        SpeedActivityTest.bigSteps(activity, "progressStep");
        // Minutes left must already be stored when the charging state arrives.
        PreferenceHelper.putInt(activity, "protecttime", 30);

        // Plugged into AC at 50% is the charging state that starts the run.
        SpeedActivityTest.battery(activity, 50, BatteryManager.BATTERY_PLUGGED_AC);
        SpeedActivityTest.waitShown(activity.findViewById(R.id.protect_done_container));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.protect_done_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.protect_loading_container).getVisibility());
        assertEquals("temperature is decreased...", text(activity, R.id.text_status));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());
        // The defaults of 1 make these checks show that 0 was actually written, not just absent.
        assertEquals(0, PreferenceHelper.getInt(activity, "protectflag", 1));
        assertEquals(0, PreferenceHelper.getInt(activity, "protecting", 1));
        // The screen stays open after the run finishes.
        assertFalse(activity.isFinishing());
    }
}
