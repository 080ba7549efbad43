package com.landelio.parasinstitute;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.landelio.parasinstitute";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "demoflavor";
  public static final int VERSION_CODE = 19;
  public static final String VERSION_NAME = "1.2.6";
  public static final String URL = "http://appapi.example/";
  public static final boolean isAbles = true;
}
