/*
 * Declares Room queries on t_weather: LIKE lookups by weather text that return all matches or one
 * row, plus insert, update and delete.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface WeatherDao {
    @Query("SELECT * FROM t_weather WHERE weather LIKE :weather")
    List<WeatherInfo> findByWeather(String weather);

    /**
     * Room returns the first matching row here, or null when none match.
     */
    @Query("SELECT * FROM t_weather WHERE weather LIKE :weather")
    WeatherInfo findWeatherInfo(String weather);

    /**
     * Returns the new row id.
     */
    @Insert
    long insertWeather(WeatherInfo weatherInfo);

    @Update
    void update(WeatherInfo weatherInfo);

    @Delete
    void delete(WeatherInfo weatherInfo);
}
