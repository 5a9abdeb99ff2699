/*
 * Process-wide holder for weather data. It keeps a LiveData that observers can share, plus a plain
 * field for the local city's info, which is not published through that LiveData.
 */
package com.belrerel.charge.weather;

import android.arch.lifecycle.MutableLiveData;

import com.belrerel.charge.weather.info.WeatherViewInfo;

public class LocalWeatherService {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile LocalWeatherService instance;

    private MutableLiveData<WeatherViewInfo> weatherViewInfoMutableLiveData;
    private WeatherViewInfo localWeatherViewInfo;

    private LocalWeatherService() {
        weatherViewInfoMutableLiveData = new MutableLiveData<>();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static LocalWeatherService getInstance() {
        if (instance == null) {
            synchronized (LocalWeatherService.class) {
                if (instance == null)
                    instance = new LocalWeatherService();
            }
        }

        return instance;
    }

    public MutableLiveData<WeatherViewInfo> getWeatherViewInfoMutableLiveData() {
        return weatherViewInfoMutableLiveData;
    }

    public WeatherViewInfo getLocalWeatherViewInfo() {
        return localWeatherViewInfo;
    }

    /**
     * Only stores the value; observers of the LiveData are not notified.
     */
    public void setLocalWeatherViewInfo(WeatherViewInfo localWeatherViewInfo) {
        this.localWeatherViewInfo = localWeatherViewInfo;
    }
}
