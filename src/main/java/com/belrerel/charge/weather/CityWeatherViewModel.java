/*
 * Keeps a list of city weather entries in LiveData held by a ViewModel, so observers keep it
 * across configuration changes.
 */
package com.belrerel.charge.weather;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.belrerel.charge.weather.db.CityWeatherInfo;

import java.util.List;

/**
 * 功能：缓存城市的天气数据
 */

public class CityWeatherViewModel extends ViewModel {

    private MutableLiveData<List<CityWeatherInfo>> cityWeatherLiveData = new MutableLiveData<>();

    public MutableLiveData<List<CityWeatherInfo>> getCityWeatherLiveData() {
        return cityWeatherLiveData;
    }
}
