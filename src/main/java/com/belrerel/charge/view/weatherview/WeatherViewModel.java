/*
 * Holds the values for one forecast column. WeatherItemView.setData shows the texts as they are
 * and puts the pic fields into ImageViews. WeatherView positions the chart points from the two int
 * temperatures.
 */
package com.belrerel.charge.view.weatherview;

/**
 * 天气图表的一列: one forecast day of WeatherView (icons, weather texts, temperatures in ℃, wind).
 */
public class WeatherViewModel {

    /**
     * Shown as given, since the views do no date parsing.
     */
    private String week;
    private String date;
    private String dayWeather;
    private String nightWeather;
    /**
     * Passed to ImageView.setImageResource, so it must be a drawable resource id.
     */
    private int dayPic;
    private int nightPic;
    /**
     * Whole degrees. WeatherView's line scale spans the day and night values of all columns, so
     * one far-off value compresses the rest of the chart.
     */
    private int dayTemp;
    private int nightTemp;
    private String windOrientation;
    /**
     * Displayed as given in its own TextView.
     */
    private String windLevel;
    private AirLevel airLevel;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public int getDayPic() {
        return dayPic;
    }

    public void setDayPic(int dayPic) {
        this.dayPic = dayPic;
    }

    public int getNightPic() {
        return nightPic;
    }

    public void setNightPic(int nightPic) {
        this.nightPic = nightPic;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }
}
