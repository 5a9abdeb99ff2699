/*
 * Exercises the charge tab's home fragment inside a fully set-up MainActivity under Robolectric.
 * Battery broadcasts choose which child page is shown, a recreated activity must reuse its
 * restored child pages, a location fix fills the weather row and stores the city, and the top
 * floating ad must report one show, then a click and a download. Each test resets the shared
 * config and image-loading state before it builds the activity. tearDown destroys the controller
 * that home() sets, so every test must call home().
 */
package com.belrerel.charge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.location.LocationService;
import com.belrerel.charge.weather.WeatherTestUtil;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.velmemex.cleanmaster.activity.SecurityResultActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home page (charge tab of MainActivity): the charge/consume switch, the weather row, the top
 * floating ad.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        // These singletons outlive a single test, so their state is cleared before each activity
        // is built.
        ConfigService.getInstance().reset();
        SecurityResultActivityTest.resetGlide();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private Fragment home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Only valid after setup() has created the activity and committed its tabs; the page is
        // looked up by its tag rather than kept from creation.
        return activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_CHARGE);
    }

    private void battery(int status, int plugged) {
        // The level is fixed at 50 and the last argument is null, so only the status and the plug
        // source vary between calls.
        ChargeFragmentTest.battery(50, status, plugged, null);
    }

    /** The child page shown in fl_home_container. */
    private Fragment shownPage(Fragment home) {
        // The helper fails if more than one child is added and not hidden, so a null result means
        // no page is shown.
        Fragment shown = null;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertTrue("one page at a time", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    private void waitVisible(final int id) {
        assertTrue(WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled by WeatherTestUtil.waitFor until it returns true; the outer assert fails
                // if waitFor gives up first.
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        }));
    }

    @Test
    public void batteryStateSwitchesChargeAndConsumePages() {
        // The battery is set to discharging before the activity exists, so the switch to charging
        // that follows is a change the live page must react to.
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        Fragment home = home();
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        assertTrue(shownPage(home) instanceof ChargeFragment);
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertTrue(shownPage(home) instanceof ConsumeFragment);
    }

    @Test
    public void recreatedHomeTakesUpItsRestoredPages() {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        home();
        // After recreate the old fragment references belong to the destroyed activity, so the home
        // fragment must be looked up again in the new one.
        controller.recreate();
        activity = controller.get();
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_CHARGE);
        ShadowLooper.idleMainLooper();
        // Exactly two children means the restored charge and consume pages were taken up, not
        // joined by fresh copies.
        assertEquals(2, home.getChildFragmentManager().getFragments().size());
        assertTrue(shownPage(home) instanceof ChargeFragment);
    }

    @Test
    public void locationFixShowsTheWeatherRowAndStoresTheCity() {
        // Stored cities are cleared so that the location list afterwards holds only the city from
        // this fix.
        WeatherTestUtil.clearCities();
        home();
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        fix.setAdCode("110105");
        fix.setDistrict("朝阳区");
        // The fix is handed straight to the listener callback, as the location SDK would deliver
        // it.
        LocationService.getInstance().onLocationChanged(fix);
        waitVisible(R.id.ll_weather_info);

        assertEquals("4℃ ", ((TextView) activity.findViewById(R.id.tv_tmp)).getText().toString());
        assertEquals("晴", ((TextView) activity.findViewById(R.id.tv_weather_info)).getText().toString());
        List<CityWeatherInfo> located = ChargeApp.getDb().getCityWeatherDao().getLocations();
        assertEquals(1, located.size());
        assertEquals("110105", located.get(0).getAdcode());
        assertEquals("朝阳区", located.get(0).getCity());
    }

    @Test
    public void topFloatAdShowsOnceReportedAndItsClickDownloads() throws Exception {
        // Baselines are taken first because reports from earlier tests stay in the server's list;
        // each later check expects its baseline plus one.
        int shows = count("ext_show 101 lenovo 45");
        int clicks = count("click 101 lenovo 45");
        int downloads = count("download 101 lenovo 45");
        home();
        ConfigService.getInstance().getConfig();
        waitVisible(R.id.iv_top_float);
        awaitReport("ext_show 101 lenovo 45", shows + 1);
        // The extra 300 ms gives a duplicate show report time to arrive, so the next assert proves
        // the show is reported exactly once, not merely at least once.
        Thread.sleep(300);
        assertEquals(shows + 1, count("ext_show 101 lenovo 45"));

        activity.findViewById(R.id.iv_top_float).performClick();
        // The toast is checked right after the click, before the click and download reports are
        // awaited.
        assertEquals("正在下载...", ShadowToast.getTextOfLatestToast());
        awaitReport("click 101 lenovo 45", clicks + 1);
        awaitReport("download 101 lenovo 45", downloads + 1);
    }

    private static int count(String report) {
        // Counts only exact matches in the whole report list, so a report with any other field
        // text does not count.
        return Collections.frequency(StandIn.server().reports(), report);
    }

    private static void awaitReport(String report, int times) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper each round so that posted
        // callbacks run; the loop stops as soon as the count reaches times.
        for (int i = 0; i < 250 && count(report) < times; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // An equality check, so a count that overshoots times fails as well.
        assertEquals(report, times, count(report));
    }
}
