/*
 * Tests how WeatherViewModel turns the answers for a city code into a WeatherViewInfo. fetch()
 * calls getWeatherInfo on a fresh model and blocks through WeatherTestUtil.await until the
 * LiveData holds a non-null value. Good answers fill the live part and a forecast list. An empty
 * forecast keeps the live part. The answer for "999999" leaves the LiveData null. The last test
 * hooks RxJava so that two requests interleave on one thread.
 */
package com.belrerel.charge.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.weather.info.WeatherViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.internal.operators.OnSubscribeFromCallable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewModelTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void goodAnswersBecomeViewInfo() throws Exception {
        WeatherViewInfo info = fetch("310000");

        assertEquals("上海市", info.getCity());
        assertEquals("310000", info.getCityCode());
        WeatherViewInfo.LiveWeatherViewInfo live = info.getLiveWeatherInfo();
        assertEquals("多云", live.getWeather());
        assertEquals("11", live.getTemp());
        assertEquals("东风", live.getWind());
        assertEquals("4级", live.getWindPower());
        assertEquals("12/17", live.getReportTime());
        // The expected millis come from parsing with the JVM's default time zone, so they follow
        // whichever zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-17 10:00:00").getTime(),
                live.getUpdateTime());
        assertEquals(R.drawable.app_weather_weather_1, live.getResId());

        List<WeatherViewInfo.FutureWeatherViewInfo> days = info.getFutureWeatherList();
        assertEquals(4, days.size());
        // Forecast dates use the same month/day form as the report time, "12/17".
        assertEquals("12/17", days.get(0).getDate());
        assertEquals("周四", days.get(0).getWeek());
        assertEquals("周天", days.get(3).getWeek());
        assertEquals("小雨", days.get(1).getDayWeather());
        // Day and night weather map to separate drawables: day 1 has 5 by day and 6 by night.
        assertEquals(R.drawable.app_weather_weather_5, days.get(1).getDayResId());
        assertEquals(R.drawable.app_weather_weather_6, days.get(1).getNightResId());
        assertEquals("东南风", days.get(1).getDayWind());
        assertEquals("≤3级", days.get(3).getNightPower());
    }

    @Test
    public void emptyForecastKeepsLiveWeather() throws Exception {
        WeatherViewInfo info = fetch("120000");

        assertEquals("霾", info.getLiveWeatherInfo().getWeather());
        assertEquals(R.drawable.app_weather_weather_10, info.getLiveWeatherInfo().getResId());
        assertTrue(info.getFutureWeatherList().isEmpty());
    }

    @Test
    public void errorInfocodeGivesNothing() throws Exception {
        // await gives up after 100 rounds with a 30 ms sleep each and returns the still-null
        // value, so this test takes at least about three seconds.
        assertNull(fetch("999999"));
    }

    @Test
    public void overlappingRequestsKeepTheirOwnLiveWeather() {
        final WeatherViewModel model = new WeatherViewModel();
        // Requests run on the calling thread, and a second one runs whole while the first waits
        // for its forecast, as two io threads may interleave.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler io) {
                // Schedulers.immediate() runs every io subscription on the calling thread, so the
                // whole chain completes inside getWeatherInfo.
                return Schedulers.immediate();
            }
        });
        RxJavaHooks.setOnObservableStart(new Func2<Observable, Observable.OnSubscribe, Observable.OnSubscribe>() {
            // The counter lives in this anonymous hook, so each run of the test starts it at zero.
            private int requests;

            @Override
            public Observable.OnSubscribe call(Observable observable, Observable.OnSubscribe onSubscribe) {
                // Only the second subscription created from a callable triggers the nested request
                // for "120000"; the count check stops that request from triggering yet another
                // one.
                if (onSubscribe instanceof OnSubscribeFromCallable && ++requests == 2) {
                    model.getWeatherInfo("120000");
                }
                return onSubscribe;
            }
        });
        try {
            model.getWeatherInfo("310000");
        } finally {
            // RxJavaHooks is process-wide, so reset() in finally removes both hooks even if the
            // request throws, keeping them out of later tests.
            RxJavaHooks.reset();
        }

        // The value left in the LiveData must still be the "310000" result with its four days, not
        // mixed with the "120000" answer, whose forecast is empty.
        WeatherViewInfo info = WeatherTestUtil.await(model.getWeatherViewInfoMutableLiveData());
        assertEquals("上海市", info.getCity());
        assertEquals(4, info.getFutureWeatherList().size());
    }

    /**
     * Each call uses a new model, so it reads only the LiveData of its own request.
     */
    static WeatherViewInfo fetch(String cityCode) throws InterruptedException {
        WeatherViewModel model = new WeatherViewModel();
        model.getWeatherInfo(cityCode);
        return WeatherTestUtil.await(model.getWeatherViewInfoMutableLiveData());
    }
}
