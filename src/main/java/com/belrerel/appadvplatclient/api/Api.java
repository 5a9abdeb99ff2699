/*
 * Holds the ad server base URL, read once at class load from the adserver.url system property with
 * a fallback, plus request paths appended to it.
 */
package com.belrerel.appadvplatclient.api;

/**
 * 后台广告服务api
 */

public class Api {

    public static final String BASE_URL = System.getProperty("adserver.url", "http://adserver.example");

    public static final String PATH_GET_ADV = "/doc/getAdv.htm";
    public static final String PATH_REPORT_ADV = "/doc/reportAdv.htm";
    public static final String PATH_GET_CONFIG = "/doc/getConfig.htm";

}
