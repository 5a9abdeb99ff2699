package com.belrerel.charge.weather;

import android.arch.lifecycle.LiveData;

import org.robolectric.shadows.ShadowLooper;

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
}
