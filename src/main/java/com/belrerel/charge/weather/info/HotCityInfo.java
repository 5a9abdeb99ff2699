/*
 * Holds one city's code, display name and two flags, and carries them between Android components
 * as a Parcelable. The parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them.
 */
package com.belrerel.charge.weather.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门城市: a city of the hot-city grid or of a search; selected when the user already keeps it,
 * location when it is the located city.
 */
public class HotCityInfo implements Parcelable {

    private String cityCode;
    private String cityName;
    private boolean location;
    private boolean selected;

    public HotCityInfo() {
    }

    /**
     * Rebuilds an instance from a parcel. The four reads must keep the same order and types as
     * writeToParcel, or later fields would receive bytes meant for earlier ones.
     */
    protected HotCityInfo(Parcel in) {
        cityCode = in.readString();
        cityName = in.readString();
        location = in.readByte() != 0;
        selected = in.readByte() != 0;
    }

    /**
     * Parcel uses this public static CREATOR to recreate single instances and arrays of them.
     */
    public static final Creator<HotCityInfo> CREATOR = new Creator<HotCityInfo>() {
        @Override
        public HotCityInfo createFromParcel(Parcel in) {
            return new HotCityInfo(in);
        }

        @Override
        public HotCityInfo[] newArray(int size) {
            return new HotCityInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityCode);
        dest.writeString(cityName);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // reads any non-zero byte back as true.
        dest.writeByte((byte) (location ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
