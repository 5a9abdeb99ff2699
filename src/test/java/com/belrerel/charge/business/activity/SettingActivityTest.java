/*
 * Drives the settings screen under Robolectric. One test reads the version label, then toggles the
 * low-battery checkbox and checks the integer the screen stores under "lowbatterynotify". The
 * other clicks the feedback row and checks which activity the resulting intent targets.
 */
package com.belrerel.charge.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.common.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsVersionAndStoresLowBatteryCheckbox() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V2.4.4", ((TextView) activity.findViewById(R.id.text_version)).getText().toString());

        CheckBox box = activity.findViewById(R.id.setting_low_battery_notify_checkbox);
        assertTrue(box.isChecked());
        box.performClick();
        // The box starts checked, so after one click it is unchecked and the stored value is 1;
        // the second click stores 0. Each read passes the opposite default (0, then 1), so neither
        // assertion can pass just because the key is absent.
        assertEquals(1, PreferenceHelper.getInt(activity, "lowbatterynotify", 0));
        box.performClick();
        assertEquals(0, PreferenceHelper.getInt(activity, "lowbatterynotify", 1));
    }

    @Test
    public void feedbackOpensFeedbackAgent() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.feedback_layout).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.umeng.fb.ConversationActivity", started.getComponent().getClassName());
        // resolveActivity must find a match, so the target activity has to be declared where the
        // package manager can see it, not merely named in the intent.
        assertNotNull(activity.getPackageManager().resolveActivity(started, 0));
    }
}
