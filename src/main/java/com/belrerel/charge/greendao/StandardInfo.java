package com.belrerel.charge.greendao;

import com.belrerel.charge.download.DownloadBean;
import com.belrerel.charge.info.report.BannerHotReport;

/**
 * An ad item in the standard form: its name, its target address (desUrl) and its description,
 * which holds the package name of an apk item.
 */
public class StandardInfo {

    private String name;
    private String desUrl;
    private String description;

    public void setName(String name) {
        this.name = name;
    }

    public void setDesUrl(String desUrl) {
        this.desUrl = desUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The download of the item's apk, carrying the report.
     */
    public static DownloadBean convertInfo(StandardInfo info, BannerHotReport report) {
        return new DownloadBean(info.desUrl, info.name, info.description, report);
    }
}
