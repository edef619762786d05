package com.heytap.webpro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.heytap.webpro";
  public static final String BUILD_TYPE = "release";
}
