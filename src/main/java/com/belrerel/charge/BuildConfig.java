package com.belrerel.charge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belrerel.charge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lenovo";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "2.4.4";
  // Field from default config.
  public static final boolean IS_SHOW_GDT = true;
    
    public static final boolean LOG_DEBUG = DEBUG;
    public static final boolean IS_FIREST = VERSION_NAME.contains("a");

}
