/*
 * Room database, version 1, over three entity tables; each abstract getter returns the DAO for one
 * of them.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

@Database(entities = {WeatherInfo.class,CityInfo.class,CityWeatherInfo.class},version = 1)
public abstract class WeatherDB extends RoomDatabase {

    public abstract WeatherDao getWeatherDao();

    public abstract CityDao getCityDao();

    public abstract CityWeatherDao getCityWeatherDao();

}
