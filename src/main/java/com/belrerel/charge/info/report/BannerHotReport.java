package com.belrerel.charge.info.report;

/**
 * The report a download started from the found page's blocks carries with it.
 */
public class BannerHotReport {
}
