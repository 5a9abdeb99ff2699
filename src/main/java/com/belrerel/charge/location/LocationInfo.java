package com.belrerel.charge.location;

/**
 * 定位结果: the ad code (the weather API's city code) and the district of a fix.
 */
public class LocationInfo {

    private String adCode;
    private String address;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
