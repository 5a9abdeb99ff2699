/*
 * Drives the city manager screen under Robolectric. The test seeds one stored city, checks that
 * the list shows it plus one extra row, and clicks that row to open HotCityActivity for a result.
 * It then feeds back a picked city and waits until the city's row and stored temperature appear.
 * setUp calls StandIn.start() and empties the stored cities, because the database held by
 * ChargeApp outlives each test and leftover rows would change the child counts.
 */
package com.belrerel.charge.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.weather.info.HotCityInfo;
import com.belrerel.charge.weather.search.HotCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CityWeatherManagerActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        WeatherTestUtil.clearCities();
    }

    @Test
    public void listsStoredCitiesAndAddsOneFromHotCities() {
        WeatherTestUtil.storeCity("北京市", "110000", true, "晴", "3", R.drawable.app_weather_weather_0);
        CityWeatherManagerActivity activity = Robolectric.buildActivity(CityWeatherManagerActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_city);

        // One stored city gives two rows: the city at index 0 and the row at index 1, whose click
        // below starts the city picker.
        assertEquals(2, list.getChildCount());
        assertEquals(Arrays.asList("北京市", "3℃", "晴"), WeatherTestUtil.texts(list.getChildAt(0)));

        list.getChildAt(1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HotCityActivity.class.getName(), request.intent.getComponent().getClassName());
        HotCityInfo picked = new HotCityInfo();
        picked.setCityName("上海");
        picked.setCityCode("310000");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(CityWeatherManagerActivity.ARG_CITY, picked));
        // The result triggers work off the main thread, so waitFor idles the main looper in rounds
        // until a third row exists and index 1 shows the new weather. The new city lands between
        // the stored city and the trailing row.
        WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 3 && WeatherTestUtil.texts(list.getChildAt(1)).contains("多云");
            }
        });

        assertEquals(Arrays.asList("上海", "11℃", "多云"), WeatherTestUtil.texts(list.getChildAt(1)));
        // The fetched temperature must also be persisted, which is checked by reading the DAO by
        // city code.
        assertEquals("11", ChargeApp.getDb().getCityWeatherDao().getByCityCode("310000").getTmp());
    }
}
