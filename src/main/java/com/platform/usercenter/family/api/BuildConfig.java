package com.platform.usercenter.family.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String CORT_APP_ID = "usercenter-family-share";

  public static final String CORT_BRANCH = "hotfix_rtc_1290";

  public static final String CORT_COMMIT_ID = "";

  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.family";

  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.family.api";
}
