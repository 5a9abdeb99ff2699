package com.belrerel.charge.common.config;

/**
 * 广告配置: the offer-wall SDK's keys.
 */
public class AdConfig {
	public static final String APP_ID = "0000000000000000";
	public static final String APP_SECRET = "0000000000000000";
}
