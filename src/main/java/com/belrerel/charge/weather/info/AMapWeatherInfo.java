/*
 * Holds one city's weather answer: city, province, city code and report time, one LiveWeatherInfo
 * for current conditions, and a list of WeatherInfo days for the forecast. Every value is a
 * String, temperatures included, so filling WeatherViewModel's int temperatures requires parsing
 * them. Nothing here sets defaults, so any unset field, the forecast list included, stays null.
 */
package com.belrerel.charge.weather.info;

import java.util.List;

/**
 * 高德天气接口的结果: the live weather ("base") and the forecast days ("all") of one city.
 */
public class AMapWeatherInfo {

    private String city;
    private String province;
    /**
     * City code for the whole answer. LiveWeatherInfo carries its own adcode.
     */
    private String cityCode;
    private String reportTime;
    /**
     * Current conditions, null until set.
     */
    private LiveWeatherInfo liveWeatherInfo;
    /**
     * Forecast days in the order they were set. It is null, not empty, when no forecast was set.
     */
    private List<WeatherInfo> futureWeatherList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public LiveWeatherInfo getLiveWeatherInfo() {
        return liveWeatherInfo;
    }

    public void setLiveWeatherInfo(LiveWeatherInfo liveWeatherInfo) {
        this.liveWeatherInfo = liveWeatherInfo;
    }

    public List<WeatherInfo> getFutureWeatherList() {
        return futureWeatherList;
    }

    public void setFutureWeatherList(List<WeatherInfo> futureWeatherList) {
        this.futureWeatherList = futureWeatherList;
    }

    /**
     * 实况天气 (one entry of "lives")
     */
    public static class LiveWeatherInfo {
        /**
         * Every field is text exactly as set, with no parsing or units applied.
         */
        private String province;
        private String city;
        private String adcode;
        private String weather;
        /**
         * Temperature as text, so it must be parsed before any numeric use.
         */
        private String temp;
        /**
         * Wind direction and wind power are kept in separate fields.
         */
        private String wind;
        private String windPower;
        /**
         * Humidity as text.
         */
        private String humidity;
        private String reportTime;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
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

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getWindPower() {
            return windPower;
        }

        public void setWindPower(String windPower) {
            this.windPower = windPower;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }
    }

    /**
     * 预报天气 (one entry of "casts")
     */
    public static class WeatherInfo {
        /**
         * Forecast day fields, all Strings, with day and night values in pairs.
         */
        private String date;
        /**
         * Week as text, matching WeatherViewModel's String week.
         */
        private String week;
        private String dayWeather;
        private String nightWeather;
        /**
         * dayTemp and nightTemp are text, but WeatherViewModel needs them as ints for
         * WeatherView's chart.
         */
        private String dayTemp;
        private String nightTemp;
        /**
         * Wind direction and power are kept for day and night separately. WeatherViewModel has a
         * single windOrientation and windLevel, so each pair has to be reduced to one value when
         * filling it.
         */
        private String dayWind;
        private String nightWind;
        private String dayPower;
        private String nightPower;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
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

        public String getDayTemp() {
            return dayTemp;
        }

        public void setDayTemp(String dayTemp) {
            this.dayTemp = dayTemp;
        }

        public String getNightTemp() {
            return nightTemp;
        }

        public void setNightTemp(String nightTemp) {
            this.nightTemp = nightTemp;
        }

        public String getDayWind() {
            return dayWind;
        }

        public void setDayWind(String dayWind) {
            this.dayWind = dayWind;
        }

        public String getNightWind() {
            return nightWind;
        }

        public void setNightWind(String nightWind) {
            this.nightWind = nightWind;
        }

        public String getDayPower() {
            return dayPower;
        }

        public void setDayPower(String dayPower) {
            this.dayPower = dayPower;
        }

        public String getNightPower() {
            return nightPower;
        }

        public void setNightPower(String nightPower) {
            this.nightPower = nightPower;
        }
    }
}
