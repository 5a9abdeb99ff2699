/*
 * Tests the charging page, hosted in a bare FragmentActivity, by sending battery broadcasts and
 * reading state back through the static ChargeFragment.batteryStatus. battery() posts the values
 * as a sticky broadcast, so a fragment attached later still receives the current state, and on a
 * plug change it also sends the connect action. The tests cover the time estimate per connection,
 * the quick-charge toggle and the one-time full-charge dialog. They also check how wifi, bluetooth
 * and screen brightness are put back after acceleration when the battery fills or power is
 * removed, including a failed step and a removed page.
 */
package com.belrerel.charge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.info.BatteryStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChargeFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // batteryStatus is static, so each test starts from a new object instead of the status a
        // previous test left.
        ChargeFragment.batteryStatus = new BatteryStatus();
    }

    @After
    public void tearDown() {
        // Every test calls host(), so controller is set; tearing the activity down ends the
        // fragment before the next test sends its broadcasts.
        controller.pause().stop().destroy();
    }

    private ChargeFragment host() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        ChargeFragment fragment = new ChargeFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** What the system sends: the sticky battery values and, on a plug change, the connect broadcast. */
    public static void battery(int level, int status, int plugged, String connectAction) {
        // The broadcast is sticky, so the fragment receives the latest values when it registers,
        // even if they were sent before host().
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        if (connectAction != null) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(connectAction));
        }
        // Runs the receivers queued on the main looper, so the page has updated before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pluggingInShowsTheEstimateOfTheConnection() {
        // The discharging state is sent before hosting, so the page starts unplugged and the USB
        // plug-in below is a change.
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, null);
        host();
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB, Intent.ACTION_POWER_CONNECTED);

        assertEquals("正在充电，预计需要", text(R.id.tv_charge_tip));
        // Two and a half hours for the 50 missing points is three minutes per point over USB.
        assertEquals("2 小时 30 分钟", text(R.id.tv_time));
        assertEquals("开启充电加速", text(R.id.tv_charge_btn));
        // Status 1 is the state the plug-in sets.
        assertEquals(1, ChargeFragment.batteryStatus.getStatus());
    }

    @Test
    public void quickChargeButtonTogglesTextsAndEstimate() {
        battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        host();
        // On AC the same 50 points take 75 minutes, 1.5 minutes per point; with acceleration on,
        // the estimate is 60 minutes, 1.2 minutes per point.
        assertEquals("1 小时 15 分钟", text(R.id.tv_time));

        click(R.id.tv_charge_btn);
        assertEquals("快速充电", text(R.id.tv_quick_charge));
        assertEquals("关闭充电加速", text(R.id.tv_charge_btn));
        assertEquals("正在加速充电，预计需要", text(R.id.tv_charge_tip));
        assertEquals("1 小时 0 分钟", text(R.id.tv_time));

        // A second click switches acceleration off and brings back the normal texts and the
        // 75-minute estimate.
        click(R.id.tv_charge_btn);
        assertEquals("正常充电", text(R.id.tv_quick_charge));
        assertEquals("开启充电加速", text(R.id.tv_charge_btn));
        assertEquals("1 小时 15 分钟", text(R.id.tv_time));
    }

    @Test
    public void fullBatteryShowsTheChargeOverTipOnce() {
        battery(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        host();
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // Reaching 100 shows the tip dialog, sets the finished button text and a zero time, and
        // shows the finished image.
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("充电已完成", text(R.id.tv_charge_btn));
        assertEquals("0 小时 0 分钟", text(R.id.tv_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_charge_over).getVisibility());
        tip.findViewById(R.id.tv_finish).performClick();
        assertFalse(tip.isShowing());

        // A further 100% broadcast must not reopen the tip; the count of shown dialogs stays at
        // one.
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        assertFalse(tip.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void restoreSequenceTurnsBackOnWhatAccelerationTurnedOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        wifi.setWifiEnabled(true);
        bluetooth.enable();
        // Brightness mode 0 is manual, so the brightness value set below is the one the page must
        // restore.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        battery(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        host();

        // Accelerating: wifi and bluetooth off, brightness halved.
        ChargeFragment.batteryStatus.setStatus(2);
        // Status 2, with wifi and bluetooth off and brightness at 100, reproduces what
        // acceleration leaves behind without running the acceleration itself.
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);

        battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        // The restore steps are delayed, so the clock is advanced 15 seconds to run them all.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);

        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetooth.isEnabled());
        assertEquals(200, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // After the restore, the status drops from 2 back to 1.
        assertEquals(1, ChargeFragment.batteryStatus.getStatus());
    }

    /**
     * Wifi and bluetooth were on before acceleration turned them off; the restore walk starts at
     * 100%, and the page may be removed before its steps are due.
     */
    private WifiManager accelerateThenFillUp(boolean wifiRefuses, boolean pageGoes) {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        bluetooth.enable();
        battery(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        ChargeFragment fragment = host();
        ChargeFragment.batteryStatus.setStatus(2);
        wifi.setWifiEnabled(false);
        bluetooth.disable();
        // setWifiModifiable(false) makes the shadow ignore setWifiEnabled, so the wifi restore
        // step fails.
        shadowOf(wifi).setWifiModifiable(!wifiRefuses);
        battery(100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        if (pageGoes) {
            // Removing the fragment after the 100% broadcast but before idleFor means the restore
            // steps come due only after the page is gone.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        return wifi;
    }

    @Test
    public void failedRestoreStepDoesNotSkipTheNextStep() {
        WifiManager wifi = accelerateThenFillUp(true, false);
        // Wifi stays off because its step failed, yet the bluetooth step still ran and the status
        // still returned to 1.
        assertFalse(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(1, ChargeFragment.batteryStatus.getStatus());
    }

    @Test
    public void removedPageRunsNoPendingRestoreStep() {
        // Neither the wifi nor the bluetooth step runs once the page is gone.
        WifiManager wifi = accelerateThenFillUp(false, true);
        // Both radios stay off, so no pending step ran after the removal.
        assertFalse(wifi.isWifiEnabled() || BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void unpluggingAfterAccelerationRestoresSettings() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        battery(60, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, null);
        host();

        // Status 3 is set together with bluetooth off and brightness lowered to 90.
        ChargeFragment.batteryStatus.setStatus(3);
        bluetooth.disable();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Only idleMainLooper runs here, so unplugging must restore without the delayed steps the
        // full-battery path needs.
        ShadowLooper.idleMainLooper();

        assertTrue(bluetooth.isEnabled());
        assertEquals(180, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        // After the disconnect, bluetooth is back on, brightness is back at 180 and the status is
        // 0.
        assertEquals(0, ChargeFragment.batteryStatus.getStatus());
    }
}
