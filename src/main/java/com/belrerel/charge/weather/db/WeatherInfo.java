/*
 * Describes one row of the Room table t_weather: a weather text, a resource path and three tip
 * strings, keyed by a generated long id. WeatherDao_Impl reads these getters to bind statements
 * and uses the setters to fill objects from query rows.
 */
package com.belrerel.charge.weather.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "t_weather")
public class WeatherInfo {

    /**
     * Room generates this key. A value of 0 means not yet stored, and the insert statement turns
     * it into NULL so a key is assigned.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * The column that both DAO queries match with LIKE.
     */
    @ColumnInfo(name = "weather")
    private String weather;
    @ColumnInfo(name = "res_path")
    private String resPath;

    /**
     * The three tip columns are plain nullable text, and null values are written as SQL NULL.
     */
    @ColumnInfo(name = "low_tmp_tip")
    private String lowTmpTip;
    @ColumnInfo(name = "mid_tmp_tip")
    private String midTmpTip;
    @ColumnInfo(name = "high_tmp_tip")
    private String highTmpTip;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getResPath() {
        return resPath;
    }

    public void setResPath(String resPath) {
        this.resPath = resPath;
    }

    public String getLowTmpTip() {
        return lowTmpTip;
    }

    public void setLowTmpTip(String lowTmpTip) {
        this.lowTmpTip = lowTmpTip;
    }

    public String getMidTmpTip() {
        return midTmpTip;
    }

    public void setMidTmpTip(String midTmpTip) {
        this.midTmpTip = midTmpTip;
    }

    public String getHighTmpTip() {
        return highTmpTip;
    }

    public void setHighTmpTip(String highTmpTip) {
        this.highTmpTip = highTmpTip;
    }
}
