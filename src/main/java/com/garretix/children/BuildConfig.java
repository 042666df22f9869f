package com.garretix.children;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garretix.children";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "3.0.0";
  public static final boolean IS_INTERNAL = false;
}
