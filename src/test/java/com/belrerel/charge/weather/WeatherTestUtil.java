package com.belrerel.charge.weather;

import android.arch.lifecycle.LiveData;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.weather.db.CityWeatherInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Waits (bounded) for work on background threads: runs the main looper until a condition holds.
 */
public final class WeatherTestUtil {

    private WeatherTestUtil() {
    }

    public static boolean waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return true;
                }
                Thread.sleep(30);
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T await(final LiveData<T> data) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return data.getValue() != null;
            }
        });
        return data.getValue();
    }

    /** The texts of the shown TextViews under view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Empties the kept cities (the database outlives a test: ChargeApp holds it statically). */
    public static void clearCities() {
        for (CityWeatherInfo info : ChargeApp.getDb().getCityWeatherDao().getAll()) {
            ChargeApp.getDb().getCityWeatherDao().delete(info);
        }
    }

    /** Stores a kept city with its weather, as the home row or the weather screen does. */
    public static void storeCity(String city, String code, boolean location, String weather, String tmp, int res) {
        CityWeatherInfo info = new CityWeatherInfo();
        info.setCity(city);
        info.setAdcode(code);
        info.setLocation(location);
        info.setWeather(weather);
        info.setTmp(tmp);
        info.setWeatherRes(res);
        ChargeApp.getDb().getCityWeatherDao().insert(info);
    }
}
