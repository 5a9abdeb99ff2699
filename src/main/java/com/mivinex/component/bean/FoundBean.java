/*
 * A plain holder for one item as the ad server describes it. Every field is stored and returned as
 * given, with no checks or conversions, so what an item means is decided by the code that reads
 * its position, type, url, pic and adFree.
 */
package com.mivinex.component.bean;

/**
 * One item of the found page's ad server: the block it belongs to (position), what a click does
 * (type "url", "apk" or "activity", with url), its picture and whether it shows with ads off
 * (adFree 1).
 */
public class FoundBean {
    private String position;
    private String id;
    private String name;
    private String dsc;
    /**
     * Stored as given; nothing here checks it against the allowed values.
     */
    private String type;
    private String pkgName;
    private String url;
    /**
     * The picture's address, which the banner pager loads as the page image.
     */
    private String pic;
    private String icon;
    /**
     * An int, not a boolean. If it is never set it stays 0, which is not the value 1 that the
     * class comment ties to showing with ads off.
     */
    private int adFree;
    private String tag;
    private String apkUrl;
    private String userNumber;
    private String apkSize;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getAdFree() {
        return adFree;
    }

    public void setAdFree(int adFree) {
        this.adFree = adFree;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }
}
