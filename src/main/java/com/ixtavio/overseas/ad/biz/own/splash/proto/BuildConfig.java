package com.ixtavio.overseas.ad.biz.own.splash.proto;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtavio.overseas.ad.biz.own.splash.proto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";

  public static final int SDK_VER_CODE = 114;
  public static final String SDK_VER_NAME = "overseas-ad-own-splash-pb-1.1.4";
}
