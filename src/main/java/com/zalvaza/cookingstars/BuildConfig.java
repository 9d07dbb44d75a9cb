package com.zalvaza.cookingstars;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zalvaza.cookingstars";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm7";
  public static final int VERSION_CODE = 5536;
  public static final String VERSION_NAME = "2020.3.5536";
}
