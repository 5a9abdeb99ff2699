package com.belrerel.charge.common.config;

/**
 * 充电保护的开关: the wall-ad switch in preferences (1 shows the wall ads).
 */
public class ProtectKeys {
	public static final String SWITCH_KEY = "adwallflag";
	public static final int DEFAULT_SWITCH = 0;
}
