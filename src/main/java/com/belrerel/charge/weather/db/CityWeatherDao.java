/*
 * Declares Room access to t_city_weather: all rows, rows flagged location = 1 or main = 1, a row
 * by city_code, and insert, update and delete. Each flag query has a single-object form, giving
 * the first match or null, and a list form that shows every flagged row.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface CityWeatherDao {
    @Query("SELECT * FROM t_city_weather")
    List<CityWeatherInfo> getAll();

    @Query("SELECT * FROM t_city_weather WHERE location = 1")
    CityWeatherInfo getLocation();

    @Query("SELECT * FROM t_city_weather WHERE location = 1")
    List<CityWeatherInfo> getLocations();

    @Query("SELECT * FROM t_city_weather WHERE main = 1")
    CityWeatherInfo getMain();

    @Query("SELECT * FROM t_city_weather WHERE city_code = :cityCode")
    CityWeatherInfo getByCityCode(String cityCode);

    @Query("SELECT * FROM t_city_weather WHERE main = 1")
    List<CityWeatherInfo> getMains();
    @Insert
    void insert(CityWeatherInfo cityWeatherInfo);

    @Update
    void update(CityWeatherInfo cityWeatherInfo);

    @Delete
    void delete(CityWeatherInfo cityWeatherInfo);
}
