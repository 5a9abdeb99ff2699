/*
 * Room entity for t_city_weather. Each row is one saved city with its code, last weather text,
 * temperature, an int weatherRes, the location and main flags, and an update time. It also carries
 * a WeatherViewInfo that Room does not store.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.belrerel.charge.weather.info.WeatherViewInfo;

/**
 * Row of t_city_weather: a city the user keeps, with its last live weather. The full
 * WeatherViewInfo is only held in memory.
 */
@Entity(tableName = "t_city_weather")
public class CityWeatherInfo {

    /**
     * If the id is left at 0 on insert, Room assigns a new one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "city")
    private String city;
    /**
     * The Java field is adcode but the column is city_code, and queries must use the column name.
     */
    @ColumnInfo(name = "city_code")
    private String adcode;
    @ColumnInfo(name = "weather_res_id")
    private int weatherRes;
    /**
     * Temperature stored as text, like LiveWeatherInfo's temp.
     */
    @ColumnInfo(name = "tmp")
    private String tmp;
    @ColumnInfo(name = "weather")
    private String weather;
    /** 定位城市 */
    @ColumnInfo(name = "location")
    private boolean location;
    /**
     * Room stores booleans as an integer column holding 0 or 1.
     */
    @ColumnInfo(name = "main")
    private boolean main;
    /**
     * A plain long written by the caller. Nothing sets a default, so a new row has 0.
     */
    @ColumnInfo(name = "update_time")
    private long updateTime;

    @Ignore
    private WeatherViewInfo weatherViewInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public int getWeatherRes() {
        return weatherRes;
    }

    public void setWeatherRes(int weatherRes) {
        this.weatherRes = weatherRes;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public WeatherViewInfo getWeatherViewInfo() {
        return weatherViewInfo;
    }

    public void setWeatherViewInfo(WeatherViewInfo weatherViewInfo) {
        this.weatherViewInfo = weatherViewInfo;
    }
}
