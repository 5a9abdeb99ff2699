/*
 * Covers the three ways WeatherActivity gets its data: a WeatherViewInfo under ARG_WEATHER, a city
 * code under CITY_CODE, or neither. With a city code, the activity fetches the weather and stores
 * the result in the database. With neither extra, it finishes at once. The tests read the shown
 * texts, the location indicator's visibility and the WeatherView chart, whose first child holds
 * one column per forecast day.
 */
package com.belrerel.charge.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.view.weatherview.WeatherView;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.belrerel.charge.weather.info.WeatherViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void showsParcelledWeather() {
        WeatherViewInfo info = new WeatherViewInfo();
        info.setCity("朝阳区");
        info.setLocation(true);
        WeatherViewInfo.LiveWeatherViewInfo live = new WeatherViewInfo.LiveWeatherViewInfo();
        live.setTemp("4");
        live.setWeather("晴");
        live.setWind("西北风");
        live.setWindPower("3级");
        info.setLiveWeatherInfo(live);
        // Five forecast days: day temperatures 5 to 9 and night temperatures -5 to -9. The last
        // day (i = 4) therefore reads "周5", "9" and "-9".
        for (int i = 0; i < 5; i++) {
            WeatherViewInfo.FutureWeatherViewInfo day = new WeatherViewInfo.FutureWeatherViewInfo();
            day.setWeek("周" + (i + 1));
            day.setDayTemp("" + (5 + i));
            day.setNightTemp("" + (-5 - i));
            day.setDayResId(R.drawable.app_weather_weather_0);
            day.setNightResId(R.drawable.app_weather_weather_1);
            info.getFutureWeatherList().add(day);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class)
                .putExtra(WeatherActivity.ARG_WEATHER, info);
        // Writing the intent to a Parcel and reading it back hands the activity an info rebuilt
        // from parcel data. This exercises the Parcelable code of WeatherViewInfo and its nested
        // live and forecast parts.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();

        assertEquals("朝阳区", text(activity, R.id.tv_city));
        assertEquals("4", text(activity, R.id.tv_tmp));
        // Wind direction and power are joined by one space.
        assertEquals("西北风 3级", text(activity, R.id.tv_wind_info));
        // Visible because the info was flagged with setLocation(true); the fetched case below
        // expects GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_location_indicator).getVisibility());
        WeatherView chart = activity.findViewById(R.id.weatherView);
        ViewGroup columns = (ViewGroup) chart.getChildAt(0);
        assertEquals(5, columns.getChildCount());
        // Each column is a quarter of the chart's width, so five columns need 5/4 of the chart.
        assertEquals(chart.getWidth() / 4, columns.getChildAt(0).getWidth());
        // A degree sign is appended to each temperature: "9" shows as "9°" and "-9" as "-9°".
        assertTrue(WeatherTestUtil.texts(columns.getChildAt(4)).containsAll(java.util.Arrays.asList("周5", "9°", "-9°")));

        activity.findViewById(R.id.tv_city).performClick();
        assertEquals(CityWeatherManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fetchesWeatherByCityCodeAndStoresIt() {
        Intent intent = new Intent().putExtra(WeatherActivity.CITY_CODE, "440300");
        final WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        // The city-code path fills the screen only after a fetch, so waitFor idles the main looper
        // until the city name shows.
        WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "深圳市".equals(text(activity, R.id.tv_city));
            }
        });

        assertEquals("深圳市", text(activity, R.id.tv_city));
        assertEquals("22", text(activity, R.id.tv_tmp));
        assertEquals("晴", text(activity, R.id.tv_weather));
        assertEquals("东北风 ≤3级", text(activity, R.id.tv_wind_info));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_location_indicator).getVisibility());
        WeatherView chart = activity.findViewById(R.id.weatherView);
        // The fetched forecast gives four columns, against the five set by hand in the parcelled
        // case.
        assertEquals(4, ((ViewGroup) chart.getChildAt(0)).getChildCount());
        // The fetched weather must be saved under its city code with the temperature and the
        // weather drawable.
        CityWeatherInfo stored = ChargeApp.getDb().getCityWeatherDao().getByCityCode("440300");
        assertEquals("22", stored.getTmp());
        assertEquals(R.drawable.app_weather_weather_0, stored.getWeatherRes());
    }

    @Test
    public void showsForecastWithoutLivePart() {
        // An info with a city and one forecast day but no live part must still show the city and a
        // single column.
        WeatherViewInfo info = new WeatherViewInfo();
        info.setCity("上海市");
        WeatherViewInfo.FutureWeatherViewInfo day = new WeatherViewInfo.FutureWeatherViewInfo();
        day.setDayTemp("12");
        day.setNightTemp("6");
        info.getFutureWeatherList().add(day);
        Intent intent = new Intent().putExtra(WeatherActivity.ARG_WEATHER, info);
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class, intent).setup();

        assertEquals("上海市", text(controller.get(), R.id.tv_city));
        WeatherView chart = controller.get().findViewById(R.id.weatherView);
        assertEquals(1, ((ViewGroup) chart.getChildAt(0)).getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void finishesWithNeither() {
        // An intent with neither ARG_WEATHER nor CITY_CODE makes the activity finish during setup.
        assertTrue(Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().get().isFinishing());
    }

    /**
     * Reads the text of the view with the given id, which must be a TextView or the cast throws
     * ClassCastException.
     */
    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
