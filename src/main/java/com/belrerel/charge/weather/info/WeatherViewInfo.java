/*
 * Bundles one city's header fields, an optional live-weather block and a list of forecast days,
 * and moves the whole tree across a Parcel. writeToParcel writes the outer fields, then the nested
 * LiveWeatherViewInfo through writeParcelable, then the list through writeTypedList. The parcel
 * constructor reads them back in the same order, using the matching class loader and CREATOR. Each
 * of the three classes keeps its own read and write sequence, so a field added to one must go at
 * the same position in both of that class's methods.
 */
package com.belrerel.charge.weather.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气界面数据: one city's live weather and forecast days as the screens show them (units added,
 * icons resolved to drawable ids). Parcelable, so a screen can hand it to the weather screen.
 */
public class WeatherViewInfo implements Parcelable {

    private String city;
    private String cityCode;
    private String province;
    private String reportTime;
    /** 是否定位城市 */
    private boolean location;
    private LiveWeatherViewInfo liveWeatherInfo;
    /**
     * Starts as an empty list rather than null, so a new instance can be iterated at once;
     * setFutureWeatherList and the parcel constructor can still put null here.
     */
    private List<FutureWeatherViewInfo> futureWeatherList = new ArrayList<>();

    public WeatherViewInfo() {
    }

    /**
     * Reads in the same order as writeToParcel: four strings, the location byte, the live block,
     * then the forecast list. Changing the order in only one of the two methods shifts every later
     * field.
     */
    protected WeatherViewInfo(Parcel in) {
        city = in.readString();
        cityCode = in.readString();
        province = in.readString();
        reportTime = in.readString();
        // A non-zero byte means true, matching the 1 or 0 written by writeToParcel.
        location = in.readByte() != 0;
        // The nested class's loader lets Parcel resolve the class name that writeParcelable stored
        // before the fields. A null live block comes back as null.
        liveWeatherInfo = in.readParcelable(LiveWeatherViewInfo.class.getClassLoader());
        // Builds a new ArrayList from the count and items that writeTypedList wrote. A list
        // written as null comes back as null, replacing the empty default.
        futureWeatherList = in.createTypedArrayList(FutureWeatherViewInfo.CREATOR);
    }

    /**
     * Parcel finds this public static CREATOR to rebuild WeatherViewInfo objects and arrays.
     */
    public static final Creator<WeatherViewInfo> CREATOR = new Creator<WeatherViewInfo>() {
        @Override
        public WeatherViewInfo createFromParcel(Parcel in) {
            return new WeatherViewInfo(in);
        }

        @Override
        public WeatherViewInfo[] newArray(int size) {
            return new WeatherViewInfo[size];
        }
    };

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(province);
        dest.writeString(reportTime);
        dest.writeByte((byte) (location ? 1 : 0));
        // writeParcelable stores the class name ahead of the fields, which is why the reader needs
        // a class loader; flags are passed through unchanged.
        dest.writeParcelable(liveWeatherInfo, flags);
        // writeTypedList writes the size and then each element without its class name, so the
        // reader must be given FutureWeatherViewInfo.CREATOR.
        dest.writeTypedList(futureWeatherList);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public LiveWeatherViewInfo getLiveWeatherInfo() {
        return liveWeatherInfo;
    }

    public void setLiveWeatherInfo(LiveWeatherViewInfo liveWeatherInfo) {
        this.liveWeatherInfo = liveWeatherInfo;
    }

    /**
     * Returns the list this object holds, not a copy, so the caller's changes to it show up here.
     */
    public List<FutureWeatherViewInfo> getFutureWeatherList() {
        return futureWeatherList;
    }

    public void setFutureWeatherList(List<FutureWeatherViewInfo> futureWeatherList) {
        this.futureWeatherList = futureWeatherList;
    }

    /**
     * 实况天气
     */
    public static class LiveWeatherViewInfo implements Parcelable {
        private String weather;
        private String humidity;
        private String temp;
        private String wind;
        private String windPower;
        /** MM/dd */
        private String reportTime;
        /** 发布时间 (ms) */
        private long updateTime;
        /**
         * Drawable resource id of the live weather icon; it stays 0 until setResId is called,
         * since int fields default to 0.
         */
        private int resId;

        public LiveWeatherViewInfo() {
        }

        /**
         * Reads six strings, then the long updateTime, then the int resId, mirroring
         * writeToParcel.
         */
        protected LiveWeatherViewInfo(Parcel in) {
            weather = in.readString();
            humidity = in.readString();
            temp = in.readString();
            wind = in.readString();
            windPower = in.readString();
            reportTime = in.readString();
            updateTime = in.readLong();
            resId = in.readInt();
        }

        /**
         * Reached by WeatherViewInfo's readParcelable through the class loaded by name, so it must
         * stay public, static and named CREATOR.
         */
        public static final Creator<LiveWeatherViewInfo> CREATOR = new Creator<LiveWeatherViewInfo>() {
            @Override
            public LiveWeatherViewInfo createFromParcel(Parcel in) {
                return new LiveWeatherViewInfo(in);
            }

            @Override
            public LiveWeatherViewInfo[] newArray(int size) {
                return new LiveWeatherViewInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the live block field by field; WeatherViewInfo calls it through writeParcelable,
         * after the class name has been written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(weather);
            dest.writeString(humidity);
            dest.writeString(temp);
            dest.writeString(wind);
            dest.writeString(windPower);
            dest.writeString(reportTime);
            dest.writeLong(updateTime);
            dest.writeInt(resId);
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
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

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }
    }

    /**
     * 预报天气 (one day)
     */
    public static class FutureWeatherViewInfo implements Parcelable {
        /** MM/dd */
        private String date;
        /** 周一..周天 */
        private String week;
        private String dayWeather;
        /**
         * Drawable id of the daytime icon; it is 0 when none was set.
         */
        private int dayResId;
        private String nightWeather;
        private int nightResId;
        private String dayTemp;
        private String nightTemp;
        private String dayWind;
        private String nightWind;
        private String dayPower;
        private String nightPower;

        public FutureWeatherViewInfo() {
        }

        /**
         * Strings and ints interleave here, each weather text followed by its icon id, so the day
         * and night pairs must keep this pattern in both this constructor and writeToParcel.
         */
        protected FutureWeatherViewInfo(Parcel in) {
            date = in.readString();
            week = in.readString();
            dayWeather = in.readString();
            dayResId = in.readInt();
            nightWeather = in.readString();
            nightResId = in.readInt();
            dayTemp = in.readString();
            nightTemp = in.readString();
            dayWind = in.readString();
            nightWind = in.readString();
            dayPower = in.readString();
            nightPower = in.readString();
        }

        /**
         * Passed directly to createTypedArrayList by WeatherViewInfo's parcel constructor, which
         * is why forecast elements are written without class names.
         */
        public static final Creator<FutureWeatherViewInfo> CREATOR = new Creator<FutureWeatherViewInfo>() {
            @Override
            public FutureWeatherViewInfo createFromParcel(Parcel in) {
                return new FutureWeatherViewInfo(in);
            }

            @Override
            public FutureWeatherViewInfo[] newArray(int size) {
                return new FutureWeatherViewInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order: date, week, then day and night weather each followed by its icon id, then
            // temperatures, winds and powers with day before night.
            dest.writeString(date);
            dest.writeString(week);
            dest.writeString(dayWeather);
            dest.writeInt(dayResId);
            dest.writeString(nightWeather);
            dest.writeInt(nightResId);
            dest.writeString(dayTemp);
            dest.writeString(nightTemp);
            dest.writeString(dayWind);
            dest.writeString(nightWind);
            dest.writeString(dayPower);
            dest.writeString(nightPower);
        }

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

        public int getDayResId() {
            return dayResId;
        }

        public void setDayResId(int dayResId) {
            this.dayResId = dayResId;
        }

        public String getNightWeather() {
            return nightWeather;
        }

        public void setNightWeather(String nightWeather) {
            this.nightWeather = nightWeather;
        }

        public int getNightResId() {
            return nightResId;
        }

        public void setNightResId(int nightResId) {
            this.nightResId = nightResId;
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
