package com.belrerel.appadvplatclient.ad;

/**
 * 广告信息: one ad of a position, as the ad platform serves it. type 1 is an app to download, any
 * other a web page.
 */
public class AdInfo {
    private long id;
    private String name;
    private String pic;
    private int type;
    private String url;
    /**
     * Set once the ad's external show has been reported; not from the server.
     */
    private boolean reportExtShow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReportExtShow() {
        return reportExtShow;
    }

    public void setReportExtShow(boolean reportExtShow) {
        this.reportExtShow = reportExtShow;
    }
}
