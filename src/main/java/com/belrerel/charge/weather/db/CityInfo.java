/*
 * Room entity for the t_city table. Each row pairs a city name with its city code, under an id
 * that Room assigns.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Row of t_city: a city name and its city code (the weather API's adcode).
 */
@Entity(tableName = "t_city")
public class CityInfo {

    /**
     * With autoGenerate, an id left at 0 on insert is replaced by a new one from Room.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "city_name")
    private String cityName;
    /**
     * Stored under the column name city_code, which is the name queries must use.
     */
    @ColumnInfo(name = "city_code")
    private String cityCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
