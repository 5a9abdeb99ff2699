package com.belrerel.charge.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.business.service.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTabsStartsBatteryServiceAndOpensSettings() {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("充电", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(BatteryService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.finish();
    }
}
