package com.belrerel.charge.download;

import com.belrerel.charge.info.report.BannerHotReport;

/**
 * One apk to download: where from, the app's name and package, and the report it carries.
 */
public class DownloadBean {

    private String url;
    private String name;
    private String pkgName;
    private BannerHotReport report;

    public DownloadBean(String url, String name, String pkgName, BannerHotReport report) {
        this.url = url;
        this.name = name;
        this.pkgName = pkgName;
        this.report = report;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
