package com.lanmenix.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanmenix.player";
  public static final String BUILD_TYPE = "release";
}
