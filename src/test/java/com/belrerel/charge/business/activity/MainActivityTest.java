/*
 * Two Robolectric tests of the home screen. The first builds MainActivity and checks its three
 * tabs, the BatteryService start and the settings menu item. The second pages through the pager,
 * sends a new battery state and checks that the charge page's time text follows it. Battery states
 * come from ChargeFragmentTest.battery, and StandIn.start runs first so the app's server addresses
 * point at the local server.
 */
package com.belrerel.charge.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.business.service.BatteryService;
import com.belrerel.charge.home.ChargeFragment;
import com.belrerel.charge.home.ChargeFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTabsStartsBatteryServiceAndOpensSettings() {
        StandIn.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        // The count is the number of child views in the tab strip, and the first child's label is
        // compared as text.
        assertEquals(3, tabs.getChildCount());
        assertEquals("充电", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The service start is read from the activity's shadow, which records startService instead
        // of running the service.
        assertEquals(BatteryService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // clickMenuItem calls the options-item handler directly, without opening the menu.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.finish();
    }

    @Test
    public void chargeTabFollowsTheBatteryAfterTheOtherTabs() {
        StandIn.start();
        ChargeFragmentTest.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // Tabs 1 and 2 are visited before returning to 0, so the charge page must still update
        // after being paged away from and back.
        for (int tab : new int[] {1, 2, 0}) {
            pager.setCurrentItem(tab);
            ShadowLooper.idleMainLooper();
        }
        // This second state, at 60% with the power-connected action, is the one the time text must
        // reflect.
        ChargeFragmentTest.battery(60, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB,
                Intent.ACTION_POWER_CONNECTED);
        Fragment charge = null;
        // The pager adapter tags its fragments as android:switcher:<pager id>:<position>, so this
        // finds page 0. The charge page sits in that page's child fragment manager.
        Fragment home = controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof ChargeFragment) {
                charge = page;
            }
        }
        TextView time = charge.getView().findViewById(R.id.tv_time);
        assertEquals("2 小时 0 分钟", time.getText().toString());
        // Driven through pause, stop and destroy so the activity is torn down before the next
        // test.
        controller.pause().stop().destroy();
    }
}
